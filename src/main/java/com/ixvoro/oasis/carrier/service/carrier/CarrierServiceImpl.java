/*
 * Manages carrier records and the data attached to them: transport capacities, bank accounts,
 * businesses, pre-linked drivers and vehicles, and qualification files. Creating or editing takes
 * one CarrierVO that holds all these child lists. The carrier row is written through the base
 * service first, and its id and code are then passed to each child service. Status changes use
 * CarrierStatusEvent.permit and getNext, and submitting or recalling also notifies the process
 * engine. An audited carrier is not edited in place; updateOnEdit makes a draft copy linked by
 * parentCarrierId, and submitting or deleting that copy moves the parent's status.
 */
package com.ixvoro.oasis.carrier.service.carrier;

import com.ixvoro.oasis.carrier.common.entity.carrier.Carrier;
import com.ixvoro.oasis.carrier.common.enums.audit.AuditType;
import com.ixvoro.oasis.carrier.common.enums.carrier.BusinessStatus;
import com.ixvoro.oasis.carrier.common.enums.carrier.BusinessStatusEvent;
import com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus;
import com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatusEvent;
import com.ixvoro.oasis.carrier.common.enums.carrier.TransportCapacityCategory;
import com.ixvoro.oasis.carrier.common.so.carrier.CarrierSO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessAccountVO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessOpOrgVO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessVO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessVehicleDriverVO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierQualificationVO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.common.vo.carrier.TransportCapacityVO;
import com.ixvoro.oasis.carrier.common.vo.oporganization.OpOrganizationVO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.DriverVO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.VehicleVO;
import com.ixvoro.oasis.carrier.dao.carrier.CarrierDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.service.business.BusinessAccountService;
import com.ixvoro.oasis.carrier.service.business.BusinessService;
import com.ixvoro.oasis.carrier.service.log.AuditLogService;
import com.ixvoro.oasis.carrier.service.log.OperationLogService;
import com.ixvoro.oasis.carrier.service.oporganization.OpOrganizationService;
import com.ixvoro.oasis.carrier.service.processDefine.ProcessDefineService;
import com.ixvoro.oasis.carrier.service.vehicle.DriverService;
import com.ixvoro.oasis.carrier.service.vehicle.VehicleService;
import com.ixvoro.oasis.carrier.util.convert.ConvertUtil;
import com.ixvoro.oasis.carrier.util.page.PageList;
import com.ixvoro.oasis.carrier.common.entity.security.User;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;
import com.ixvoro.oasis.settlement.common.enums.log.OperationObjectCategory;
import com.ixvoro.oasis.settlement.common.enums.log.OperationType;
import com.ixvoro.oasis.settlement.common.vo.bank.BankVO;
import com.ixvoro.oasis.carrier.common.vo.security.UserVO;
import com.ixvoro.oasis.settlement.service.bank.BankService;
import com.ixvoro.oasis.carrier.service.base.BusinessException;
import com.ixvoro.oasis.carrier.service.security.UserService;
import com.ixvoro.oasis.carrier.util.SecurityUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * CarrierService Impl
 */
@Service
public class CarrierServiceImpl extends BaseServiceImpl<Carrier, CarrierVO, Long> implements CarrierService {

    /**
     * Handed to the base class in afterConstruct, and also called directly for paging, the
     * duplicate-name check, the per-organization count and the lookup by code.
     */
    @Autowired
    private CarrierDao carrierDao;

    @Autowired
    private BusinessService businessService;

    @Autowired
    private OperationLogService operationLogService;

    @Autowired
    private TransportCapacityService transportCapacityService;

    @Autowired
    private BusinessAccountService businessAccountService;

    @Autowired
    private CarrierQualificationService carrierQualificationService;

    @Autowired
    private DriverService driverService;

    @Autowired
    private VehicleService vehicleService;

    @Autowired
    private ProcessDefineService processDefineService;

    @Autowired
    private UserService userService;

    @Autowired
    private OpOrganizationService opOrganizationService;

    @Autowired
    private BankService bankService;

    @Autowired
    private AuditLogService auditLogService;

    /**
     * Gives the inherited base-service methods (get, create, update, getBy, remove) the carrier
     * DAO and the Carrier/CarrierVO class pair they work with.
     */
    @Override
    public void afterConstruct() {
        super.setBaseDao(carrierDao);
        super.setEntityClass(Carrier.class);
        super.setEntityVOClass(CarrierVO.class);
    }

    /**
     * Sets the login user's id on the search object before the query runs. The page is then
     * converted to VOs, and each row's operating organization is filled in from a single batched
     * lookup rather than one lookup per row.
     */
    @Override
    public PageList<CarrierVO> getPageList(CarrierSO so) {
        User user = SecurityUtil.getLoginUser();
        so.setLoginUserId(user.getId());
        PageList<CarrierVO> result = dozerBeanUtil.convertPageList(this.carrierDao.getPageList(so), entityVOClass);
        // Only non-null organization ids are collected, and the same id appears more than once
        // when several carriers on the page share an organization.
        List<Long> opOrgIds = new ArrayList<>();
        for (CarrierVO carrier : result.getList()) {
            if (carrier.getOpOrgId() != null) {
                opOrgIds.add(carrier.getOpOrgId());
            }
        }
        List<OpOrganizationVO> opOrgs = opOrganizationService.getByIds(opOrgIds);
        // The map is indexed by id so the second pass needs only a lookup. A row whose
        // organization id is null, or was not returned, gets a null organization, because
        // HashMap.get returns null in both cases.
        Map<Long, OpOrganizationVO> opOrgMap = new HashMap<>();
        for (OpOrganizationVO item : opOrgs) {
            opOrgMap.put(item.getId(), item);
        }
        for (CarrierVO carrier : result.getList()) {
            carrier.setOporganization(opOrgMap.get(carrier.getOpOrgId()));
        }
        return result;
    }

    /**
     * Gives every carrier the same status, operator nickname, timestamp and trimmed reason, and
     * saves each one. It then passes the same status to all of that carrier's businesses and logs
     * the action. The reason must not be null because it is trimmed first. Results are returned in
     * input order.
     */
    @Override
    public List<CarrierVO> updateActiveStatus(ActiveStatus activeStatus, List<CarrierVO> carriers, String reason) {
        List<CarrierVO> result = new ArrayList<>();
        String carrierTypeStr = "";
        String activeFrozenPersonName = SecurityUtil.getLoginUserNick();
        // One timestamp is shared by the whole batch, so every carrier in a single call records
        // the same activation or freeze time.
        Date activeFrozenTime = new Date();
        String activeFrozenReason = reason.trim();
        for (CarrierVO carrier : carriers) {
            carrier.setActiveFrozenPersonName(activeFrozenPersonName);
            carrier.setActiveFrozenTime(activeFrozenTime);
            carrier.setActiveFrozenReason(activeFrozenReason);
            carrier.setActiveStatus(activeStatus);
            // The carrier is saved before its businesses are read. The returned VO replaces the
            // loop variable, so the id, code and name used below come from the saved record.
            carrier = this.update(carrier);
            result.add(carrier);
            OperationType operationType;
            if (activeStatus == ActiveStatus.ACTIVE) {
                operationType = OperationType.ACTIVE;
                carrierTypeStr = "激活";
            } else { //ActiveStatus.FROZEN
                // Any status other than ACTIVE is treated and logged as a freeze.
                operationType = OperationType.FROZEN;
                carrierTypeStr = "冻结";
            }
            // 根据carrierId找到承运商下的业务
            List<BusinessVO> businesses = businessService.getListBy("carrierId", carrier.getId());
            // The cascade runs only when the carrier has at least one business. The text passed
            // down is the reason followed by the action word inside full-width brackets.
            if (businesses != null && businesses.size() > 0) {
                //修改所有承运商下业务状态
                businessService.updateActiveStatus(activeStatus, businesses, activeFrozenReason + "（" + carrierTypeStr + "承运商）");
            }
            // One log entry is written per carrier, with the trimmed reason as content plus the
            // saved code and name.
            operationLogService.log(operationType, OperationObjectCategory.CARRIER, activeFrozenReason, carrier.getCode(), carrier.getName());
        }
        return result;
    }

    /**
     * Creates a new carrier and all its child records. The steps run in this order: name check,
     * flattening of the nested spd, organization and bank ids, status transition, submitter stamp,
     * code generation, creating the row, then the children, which use the new id and code.
     */
    @Override
    public CarrierVO save(CarrierStatusEvent statusEvent, CarrierVO carrier) {
        //判断是否重名
        if (this.existCarrierName(carrier)) {
            throw new BusinessException("已存在同名的承运商");
        }
        // The child lists are read from the input VO before create, and the children are later
        // written from these local references rather than from the VO that create returns.
        List<TransportCapacityVO> transportTypes = carrier.getTransportTypes();
        List<TransportCapacityVO> goodsTypes = carrier.getGoodsTypes();
        List<TransportCapacityVO> extendServices = carrier.getExtendServices();
        List<TransportCapacityVO> wagons = carrier.getWagons();
        List<BusinessVO> businesses = carrier.getBusinesses();
        List<DriverVO> preDrivers = carrier.getPreNoBizDrivers();
        List<VehicleVO> preVehicles = carrier.getPreNoBizVehicles();
        List<BusinessAccountVO> accounts = carrier.getAccounts();
        List<CarrierQualificationVO> carrierQualifications = carrier.getCarrierQualifications();
        // spd and oporganization are required here because their ids are read without a null
        // check. The account bank is optional and is copied only when it has an id.
        Long spdId = carrier.getSpd().getId();
        carrier.setSpdId(spdId);
        carrier.setSpdUserName(carrier.getSpd().getUsername());
        carrier.setSpdNickName(carrier.getSpd().getName());
        Long opOrgId = carrier.getOporganization().getId();
        carrier.setOpOrgId(opOrgId);
        if (carrier.getAccountBank() != null && carrier.getAccountBank().getId() != null) {
            Long bankId = carrier.getAccountBank().getId();
            carrier.setBankId(bankId);
        }

        // permit refuses the event when the carrier's current status does not allow it, and this
        // is reported as the status having been changed by someone else. getNext then gives the
        // status the event leads to.
        if (!statusEvent.permit(carrier.getStatus())) {
            throw new BusinessException("当前承运商的状态已经被他人修改，无法进行该操作。");
        }
        carrier.setStatus(carrier.getStatus().getNext(statusEvent));
        //如果是保存并提交，则保存当前用户信息，如果是草稿保存，则清空当前用户信息
        User loginUser = SecurityUtil.getLoginUser();
        Date submmitDate = new Date();
        // Only SAVE_SUBMIT stamps the submitter and the time, and a plain SAVE clears them so a
        // draft carries no submitter. Any other event leaves these fields as they were received.
        if (statusEvent == CarrierStatusEvent.SAVE_SUBMIT) {
            carrier.setSubmmitPersionId(loginUser.getId());
            carrier.setSubmmitPersionName(loginUser.getName());
            carrier.setSubmmitDate(submmitDate);
        }
        if (statusEvent == CarrierStatusEvent.SAVE) {
            carrier.setSubmmitPersionId(null);
            carrier.setSubmmitPersionName(null);
            carrier.setSubmmitDate(null);
        }
        // A code supplied by the caller is kept; only a null or blank code is generated from the
        // organization.
        if (StringUtils.isBlank(carrier.getCode())) {
            String code = this.generateCarrierCode(carrier.getOporganization());
            carrier.setCode(code);
        }
        // Creating the row first produces the id that every child record below is tied to. The
        // audit is also started only after this, using the created VO.
        CarrierVO result = super.create(carrier);
        if (statusEvent == CarrierStatusEvent.SAVE_SUBMIT) {
            //流程引擎审批
            processDefineService.submitToAudit(result, null, AuditType.CARRIERINFOAUDIT);
        }
        Long carrierId = result.getId();
        // 保存承运商能力
        transportCapacityService.create(transportTypes, carrierId);
        transportCapacityService.create(goodsTypes, carrierId);
        transportCapacityService.create(extendServices, carrierId);
        transportCapacityService.create(wagons, carrierId);
        // 保存添加承运银行账户信息
        List<BusinessAccountVO> resultAccounts = businessAccountService.create(accounts, carrierId);
        // Each business's embedded account is matched to a newly created account by bank id and
        // account number. A business with no embedded account, or with no match, keeps whatever
        // businessAccountId it already had. The businesses list must not be null here.
        for (BusinessVO businessVO : businesses) {
            //可能存在bankAccount为空的业务账户信息
            if (businessVO.getBusinessAccount() != null) {
                BusinessAccountVO businessAccountVO = businessVO.getBusinessAccount();
                BusinessAccountVO resultVO = getBusinessAccountVOFromListByBankVO(businessAccountVO, resultAccounts);
                if (resultVO != null) {
                    businessVO.setBusinessAccountId(resultVO.getId());
                }
            }
        }
        // 保存添加业务信息
        businessService.create(businesses, result);

        // 创建预关联司机
        if (preDrivers != null && preDrivers.size() > 0) {
            // Drivers and vehicles are linked by the code of the created record, which is the
            // generated code when the input had none.
            for (DriverVO item : preDrivers) {
                item.setCarrierCode(result.getCode());
                driverService.create(item);
            }
        }
        // 创建预关联车辆
        if (preVehicles != null && preVehicles.size() > 0) {
            for (VehicleVO obj : preVehicles) {
                obj.setCarrierCode(result.getCode());
                vehicleService.create(obj);
            }
        }

        //创建资质文件
        carrierQualificationService.create(carrierQualifications, result);

        // The log text sets a copy (parentCarrierId set) apart from a new carrier, adds a marker
        // for save-and-submit, and ends with the code and name in brackets.
        OperationType operationType = OperationType.CREATE;
        String operationContent = "";
        if (result.getParentCarrierId() != null) {
            operationContent = "创建承运商副本：";
        } else {
            operationContent = "创建承运商：";
        }

        if (statusEvent == CarrierStatusEvent.SAVE_SUBMIT) {
            operationContent += "(保存并提交)";
        }

        operationContent += "【" + result.getCode() + "：" + result.getName() + "】";

        operationLogService.log(operationType, OperationObjectCategory.CARRIER, operationContent);
        return result;
    }

    /**
     * Linear search that returns the first account with the same bank id and account number, or
     * null when none matches. List entries without a bank are skipped. The account being looked up
     * must have a bank with an id and an account number, since both are dereferenced.
     */
    private BusinessAccountVO getBusinessAccountVOFromListByBankVO(BusinessAccountVO businessAccountVO, List<BusinessAccountVO> accounts) {
        for (BusinessAccountVO item : accounts) {
            if (item.getAccountBank() != null && item.getAccountBank().getId().equals(businessAccountVO.getAccountBank().getId())
                    && item.getAccountNo().equals(businessAccountVO.getAccountNo())) { //相同银行类型和账号既认为是同一个银行账号
                return item;
            }
        }
        return null;
    }

    /**
     * Loads the carrier and fills in its related data: spd user, organization, main bank, the four
     * capacity categories, accounts with their banks, full business VOs, and qualification files
     * with request URLs. A lookup that returns nothing or an empty list leaves that field as get
     * returned it. Each account costs one bank query and each business one getFullVo call.
     */
    @Override
    public CarrierVO getFullVO(Long id) {
        CarrierVO carrierVO = super.get(id);
        Long spdId = carrierVO.getSpdId();
        if (spdId != null) {
            UserVO spd = userService.get(carrierVO.getSpdId());
            carrierVO.setSpd(spd);
        }

        Long opOrgId = carrierVO.getOpOrgId();
        if (opOrgId != null) {
            OpOrganizationVO opOrganizationVO = opOrganizationService.get(opOrgId);
            carrierVO.setOporganization(opOrganizationVO);
        }

        Long bankId = carrierVO.getBankId();
        if (bankId != null) {
            BankVO bankVO = bankService.get(bankId);
            carrierVO.setAccountBank(bankVO);
        }

        // Capacities are fetched one category at a time so each list lands in its own field. These
        // are the same four lists that save and updateCarrier write back.
        List<TransportCapacityVO> transportTypes = transportCapacityService.getListBy(id, TransportCapacityCategory.TRANSPORTTYPE);
        if (transportTypes != null && transportTypes.size() > 0) {
            carrierVO.setTransportTypes(transportTypes);
        }
        List<TransportCapacityVO> goodsTypes = transportCapacityService.getListBy(id, TransportCapacityCategory.GOODSTYPE);
        if (goodsTypes != null && goodsTypes.size() > 0) {
            carrierVO.setGoodsTypes(goodsTypes);
        }
        List<TransportCapacityVO> extendServices = transportCapacityService.getListBy(id, TransportCapacityCategory.EXTENDSERVICE);
        if (extendServices != null && extendServices.size() > 0) {
            carrierVO.setExtendServices(extendServices);
        }
        List<TransportCapacityVO> wagons = transportCapacityService.getListBy(id, TransportCapacityCategory.WAGON);
        if (wagons != null && wagons.size() > 0) {
            carrierVO.setWagons(wagons);
        }
        List<BusinessAccountVO> banks = businessAccountService.getListBy("carrierId", id);
        if (banks != null && banks.size() > 0) {
            for (BusinessAccountVO businessAccountVO : banks) {
                Long bankid = businessAccountVO.getBankId();
                if (bankid != null) {
                    BankVO bankVO = bankService.get(bankid);
                    businessAccountVO.setAccountBank(bankVO);
                }
            }
            carrierVO.setAccounts(banks);
        }

        List<BusinessVO> businesses = businessService.getListBy("carrierId", id);
        List<BusinessVO> businessVOs = new ArrayList<BusinessVO>();
        if (businesses != null && businesses.size() > 0) {
            for (BusinessVO businessVO : businesses) {
                Long bizId = businessVO.getId();
                // Each business is reloaded by id through getFullVo. The list from getListBy is
                // used only to supply those ids.
                BusinessVO getBusinessVO = businessService.getFullVo(bizId);
                businessVOs.add(getBusinessVO);
            }
            carrierVO.setBusinesses(businessVOs);
        }

        List<CarrierQualificationVO> carrierQualifications = carrierQualificationService.getListBy("carrierId", id);
        if (carrierQualifications != null && carrierQualifications.size() > 0) {
            carrierVO.setCarrierQualifications(carrierQualifications);

            if (carrierQualifications != null && carrierQualifications.size() > 0) {
                for (CarrierQualificationVO item : carrierQualifications) {
                    // Only an exactly empty name gets the default label; a null name stays null.
                    if ("".equals(item.getName())) {
                        item.setName("资质文件");
                    }
                    // Each stored path becomes a request URL, and a null or empty path gives an
                    // empty string.
                    item.setFileRequestUrl(getfileUrlPath(item.getFileUrl()));
                }
            }
        }

        return carrierVO;
    }

    /**
     * Turns a stored file path into a URL by replacing the platform separator with '/' and
     * prefixing the current request URL. For example, on Windows the path upload\a.pdf becomes
     * upload/a.pdf appended to the request URL, while on Unix the replace changes nothing. A null
     * or empty path returns an empty string.
     */
    private String getfileUrlPath(String fileUrl) {
        String requestUrl = "";
        if (StringUtils.isNotEmpty(fileUrl)) {
            fileUrl = fileUrl.replace(File.separator, "/");

            requestUrl = SecurityUtil.getRequestUrl();
            requestUrl += fileUrl;
        }

        return requestUrl;
    }

    /**
     * Moves each carrier through one status event, saves it, notifies the process engine, and logs
     * it. The permit check runs per carrier inside the loop, so a refused carrier throws only
     * after the earlier ones in the list were processed by this loop.
     */
    @Override
    public List<CarrierVO> updateStatus(CarrierStatusEvent statusEvent, List<CarrierVO> carriers) {
        List<CarrierVO> result = new ArrayList<>();
        //如果是提交审批，则保存当前用户信息，如果是撤回，则清空当前用户信息
        User loginUser = SecurityUtil.getLoginUser();
        Date submmitDate = new Date();
        for (CarrierVO item : carriers) {
            if (!statusEvent.permit(item.getStatus())) {
                throw new BusinessException("当前承运商的状态已经被他人修改，无法进行该操作。");
            }
            item.setStatus(item.getStatus().getNext(statusEvent));
            // SUMBITAPPRAVAL stamps the submitter and the time, and RECALL clears them. Other
            // events change only the status.
            if (statusEvent == CarrierStatusEvent.SUMBITAPPRAVAL) {
                item.setSubmmitPersionId(loginUser.getId());
                item.setSubmmitPersionName(loginUser.getName());
                item.setSubmmitDate(submmitDate);
            }
            if (statusEvent == CarrierStatusEvent.RECALL) {
                item.setSubmmitPersionId(null);
                item.setSubmmitPersionName(null);
                item.setSubmmitDate(null);
            }
            // The carrier is saved before the process engine is called, and the engine receives
            // the VO that already holds the new status.
            item = super.update(item);
            result.add(item);
            if (statusEvent == CarrierStatusEvent.SUMBITAPPRAVAL) {
                //流程引擎审批
                processDefineService.submitToAudit(item, null, AuditType.CARRIERINFOAUDIT);
            }
            if (statusEvent == CarrierStatusEvent.RECALL) {
                //流程引擎撤销
                processDefineService.drawBack(item, null, AuditType.CARRIERINFOAUDIT);
            }

            // 原始承运商复制状态回退
            if (statusEvent == CarrierStatusEvent.SUMBITAPPRAVAL && item.getParentCarrierId() != null) {
                // Submitting a copy also moves its parent through SUBMITCOPIES. The parent must be
                // in a status that permits this; otherwise the call throws after the copy itself
                // has already been saved and sent to audit in this iteration.
                CarrierStatusEvent parentCarrierStatusEvent = CarrierStatusEvent.SUBMITCOPIES;
                CarrierVO parentCarrier = this.get(item.getParentCarrierId());
                if (!parentCarrierStatusEvent.permit(parentCarrier.getStatus())) {
                    throw new BusinessException("原承运商【" + parentCarrier.getName() + "】的状态已经被他人修改，无法进行该操作。");
                }
                parentCarrier.setStatus(parentCarrier.getStatus().getNext(parentCarrierStatusEvent));
                this.update(parentCarrier);
            }

            OperationType operationType = OperationType.UPDATE;
            String operationContent = "";
            // Only these two events get a prefix; any other event logs just the bracketed code and
            // name.
            if (statusEvent == CarrierStatusEvent.SUMBITAPPRAVAL) {
                operationContent = "提交承运商：";
            }
            if (statusEvent == CarrierStatusEvent.RECALL) {
                operationContent = "撤回承运商：";
            }
            operationContent += "【" + item.getCode() + "：" + item.getName() + "】";

            operationLogService.log(operationType, OperationObjectCategory.CARRIER, operationContent);
        }
        return result;
    }

    /**
     * Deletes a carrier only when its status is DRARFT or REJECTED. Its capacities, businesses,
     * accounts and qualifications are removed one record at a time before the carrier row. If the
     * carrier is a copy, the parent carrier moves through DELETECOPIES and each parent business
     * through DELETECOPIESCARRIES.
     */
    @Override
    public void remove(Long carrierId) {
        // 删除承运商，同时删除资质文件、业务、运输能力等关联
        CarrierVO carrier = this.get(carrierId);
        // Any other status, including AUDITED, is refused and reported as a change made by someone
        // else.
        if(carrier.getStatus() != CarrierStatus.DRARFT && carrier.getStatus() != CarrierStatus.REJECTED) {
            throw new BusinessException("承运商【" + carrier.getName() + "】的状态已经被他人修改，无法进行该操作。");
        }
        List<TransportCapacityVO> transportCapacities = transportCapacityService.getListBy("carrierId", carrierId);
        if(transportCapacities != null && transportCapacities.size() > 0) {
            for(TransportCapacityVO item : transportCapacities) {
                transportCapacityService.remove(item.getId());
            }
        }

        List<BusinessVO> businesses = businessService.getListBy("carrierId", carrierId);
        if(businesses != null && businesses.size() > 0) {
            for(BusinessVO item : businesses) {
                businessService.remove(item.getId());
            }
        }

        List<BusinessAccountVO> businessAccounts = businessAccountService.getListBy("carrierId", carrierId);
        if(businessAccounts != null && businessAccounts.size() > 0) {
            for(BusinessAccountVO item : businessAccounts) {
                businessAccountService.remove(item.getId());
            }
        }

        List<CarrierQualificationVO> carrierQualifications = carrierQualificationService.getListBy("carrierId", carrierId);
        if(carrierQualifications != null && carrierQualifications.size() > 0) {
            for (CarrierQualificationVO item : carrierQualifications) {
                // Qualifications are removed by passing the whole VO, not just its id.
                carrierQualificationService.remove(item);
            }
        }

        if (carrier.getParentCarrierId() != null) { //该承运商是复制体状态，删除的时候，其源承运商状态需要做相应的改变
            // 修改承运商的状态和所有的业务状态

            CarrierVO parentCarrier = this.get(carrier.getParentCarrierId());
            CarrierStatusEvent parentCarrierStatusEvent = CarrierStatusEvent.DELETECOPIES;

            if(!parentCarrierStatusEvent.permit(parentCarrier.getStatus())){
                throw new BusinessException("原承运商【" + parentCarrier.getName() + "】的状态已经他人被修改，无法进行该操作。");
            }
            parentCarrier.setStatus(parentCarrier.getStatus().getNext(parentCarrierStatusEvent));
            this.update(parentCarrier);

            List<BusinessVO> parentBusinesses = businessService.getListBy("carrierId", parentCarrier.getId());
            if (parentBusinesses != null && parentBusinesses.size() > 0) {
                BusinessStatusEvent businessStatusEvent = BusinessStatusEvent.DELETECOPIESCARRIES;
                for (BusinessVO item : parentBusinesses) {
                    // Parent businesses are moved with getNext and no permit check, unlike the
                    // parent carrier above.
                    item.setBusinessStatus(item.getBusinessStatus().getNext(businessStatusEvent));
                    businessService.update(item);
                }
            }
        }
        // The log entry is written before the row is removed, while the carrier's code and name
        // are still at hand.
        operationLogService.log(OperationType.DELETE, OperationObjectCategory.CARRIER, "", carrier.getCode(), carrier.getName());
        // The carrier row goes last, after every row that points at it through carrierId.
        super.remove(carrierId);
    }

    /*承运商只能删除状态为草稿或拒绝的信息，逐个调用单个删除方法*/
    @Override
    public void remove(List<Long> ids) {
        // Each id is removed under the single-id rules, so one refused id stops the loop and the
        // ids after it are not reached.
        ids = ConvertUtil.toLongs(ids);
        for (Long id : ids) {
            this.remove(id);
        }
    }

    @Override
    public PageList<CarrierVO> getAuditedCarrierPageList(CarrierSO so) {
        // Sets the audited flag on the caller's search object and then reuses getPageList, so the
        // login-user id and the organization filling apply here too.
        so.setAuditedCarrier(true);
        PageList<CarrierVO> carriers = getPageList(so);
        return carriers;
    }

    /**
     * An AUDITED carrier is not changed; a new draft copy is created from the submitted data, with
     * parentCarrierId pointing at the audited carrier. Any other status is updated in place. In
     * both cases the result is re-read as a simple VO.
     */
    @Override
    public CarrierVO updateOnEdit(CarrierVO carrier) {

        if (carrier.getStatus() == CarrierStatus.AUDITED) { // 已审批的承运商只拷贝副本
            carrier = this.copyCarrier(carrier);
        } else {
            carrier = this.updateCarrier(carrier); // 此处不拷贝，直接修改承运商
        }

        carrier = this.getSimpleCarrier(carrier);

        return carrier;
    }

    /**
     * Updates a carrier that is not audited and brings its children in line with the lists in the
     * VO. Capacities, accounts, qualifications and businesses go through their services' change
     * methods, while pre-linked drivers and vehicles are always created as new records. The
     * carrier row is saved last.
     */
    private CarrierVO updateCarrier(CarrierVO carrier) {

        //判断是否重名
        if (this.existCarrierName(carrier)) {
            throw new BusinessException("已存在同名的承运商");
        }

        Long carrierId = carrier.getId();
        List<BusinessVO> businesses = carrier.getBusinesses();

        Long spdId = carrier.getSpd().getId();
        carrier.setSpdId(spdId);
        carrier.setSpdUserName(carrier.getSpd().getUsername());
        carrier.setSpdNickName(carrier.getSpd().getName());
        Long opOrgId = carrier.getOporganization().getId();
        carrier.setOpOrgId(opOrgId);
        if (carrier.getAccountBank() != null && carrier.getAccountBank().getId() != null) {
            Long bankId = carrier.getAccountBank().getId();
            carrier.setBankId(bankId);
        }

        /*承运商能力*/
        List<TransportCapacityVO> transportCapacitys = new ArrayList<>();
        if (carrier.getTransportTypes() != null && carrier.getTransportTypes().size() > 0) {
            transportCapacitys.addAll(carrier.getTransportTypes());
        }
        if (carrier.getGoodsTypes() != null && carrier.getGoodsTypes().size() > 0) {
            transportCapacitys.addAll(carrier.getGoodsTypes());
        }
        if (carrier.getExtendServices() != null && carrier.getExtendServices().size() > 0) {
            transportCapacitys.addAll(carrier.getExtendServices());
        }
        if (carrier.getWagons() != null && carrier.getWagons().size() > 0) {
            transportCapacitys.addAll(carrier.getWagons());
        }

        transportCapacityService.updateOnCarrierChaned(transportCapacitys, carrierId);

        /*预关联司机车辆*/
        List<DriverVO> preDrivers = carrier.getPreNoBizDrivers();
        List<VehicleVO> preVehicles = carrier.getPreNoBizVehicles();
        // 创建预关联司机
        if (preDrivers != null && preDrivers.size() > 0) {
            for (DriverVO item : preDrivers) {
                item.setCarrierCode(carrier.getCode());
                driverService.create(item);
            }
        }
        // 创建预关联车辆
        if (preVehicles != null && preVehicles.size() > 0) {
            for (VehicleVO obj : preVehicles) {
                obj.setCarrierCode(carrier.getCode());
                vehicleService.create(obj);
            }
        }

        /*业务级联修改*/
        businessService.removeOnCarrierChanged(carrier.getBusinesses(), carrierId);
        // Accounts are updated before businesses so the returned accounts, which carry ids, can be
        // matched to each business's embedded account, as in save.
        List<BusinessAccountVO> resultAccounts = businessAccountService.updateOnCarrierChaned(carrier.getAccounts(), carrierId);
        for (BusinessVO businessVO : businesses) {
            //可能存在bankAccount为空的业务账户信息
            if (businessVO.getBusinessAccount() != null) {
                BusinessAccountVO businessAccountVO = businessVO.getBusinessAccount();
                BusinessAccountVO resultVO = getBusinessAccountVOFromListByBankVO(businessAccountVO, resultAccounts);
                if (resultVO != null) {
                    businessVO.setBusinessAccountId(resultVO.getId());
                }
            }
        }

        //资质文件级联修改
        carrierQualificationService.updateOnCarrierChaned(carrier.getCarrierQualifications(), carrier);

        // Businesses are written only after the loop above has set their businessAccountId values.
        businessService.updateOnCarrierChaned(carrier.getBusinesses(), carrier);

        // The spd, organization and bank ids copied into flat fields at the top are saved here.
        carrier = super.update(carrier);

        operationLogService.log(OperationType.UPDATE, OperationObjectCategory.CARRIER, "", carrier.getCode(), carrier.getName());
        return carrier;
    }

    /**
     * Turns an audited carrier's VO into a new draft copy. parentCarrierId is set to the
     * original's id, and every id, code and carrier link on the carrier and its children is
     * cleared so that save inserts new rows. Submission, approval and freeze data are reset. Only
     * one copy may exist per audited carrier.
     */
    private CarrierVO copyCarrier(CarrierVO carrier) {

        // 判断是否存在正在修改的副本
        carrier.setParentCarrierId(carrier.getId());
        CarrierVO checkCarrier = this.checkIfExistCopy(carrier);
        if (checkCarrier == null) {
            // Clearing the id separates the copy from the original, and save then creates it as a
            // new row with a new id.
            carrier.setId(null);
            carrier.setSubmmitPersionId(null);
            carrier.setSubmmitPersionName(null);
            carrier.setSubmmitDate(null);
            carrier.setApprovedDate(null);
            // The copy starts as DRARFT and is saved with the SAVE event, so its submitter fields
            // stay empty.
            carrier.setStatus(CarrierStatus.DRARFT);
            carrier.setActiveFrozenPersonName(null);
            carrier.setActiveFrozenTime(null);
            carrier.setActiveFrozenReason(null);

            List<TransportCapacityVO> transportTypes = carrier.getTransportTypes();
            if (transportTypes != null && transportTypes.size() > 0) {
                for (TransportCapacityVO item : transportTypes) {
                    item.setId(null);
                    item.setCarrierId(null);
                }
            }
            List<TransportCapacityVO> goodsTypes = carrier.getGoodsTypes();
            if (goodsTypes != null && goodsTypes.size() > 0) {
                for (TransportCapacityVO item : goodsTypes) {
                    item.setId(null);
                    item.setCarrierId(null);
                }
            }
            List<TransportCapacityVO> extendServices = carrier.getExtendServices();
            if (extendServices != null && extendServices.size() > 0) {
                for (TransportCapacityVO item : extendServices) {
                    item.setId(null);
                    item.setCarrierId(null);
                }
            }
            List<TransportCapacityVO> wagons = carrier.getWagons();
            if (wagons != null && wagons.size() > 0) {
                for (TransportCapacityVO item : wagons) {
                    item.setId(null);
                    item.setCarrierId(null);
                }
            }

            List<BusinessVO> businesses = carrier.getBusinesses();
            if (businesses != null && businesses.size() > 0) {
                for (BusinessVO item : businesses) {
                    item.setId(null);
                    item.setCarrierId(null);
                    item.setActiveFrozenPersonName(null);
                    item.setActiveFrozenTime(null);
                    item.setActiveFrozenReason(null);
                    // Copied businesses start as NORMAL with no freeze data, whatever the original
                    // businesses' state was.
                    item.setBusinessStatus(BusinessStatus.NORMAL);
                    if (item.getBusinessAccount() != null) {
                        // The embedded account loses its id; in save it is matched to the newly
                        // created accounts by bank and account number, not by id.
                        item.getBusinessAccount().setId(null);
                    }
                    List<BusinessVehicleDriverVO> businessVehicleDrivers = item.getBusinessVehicleDrivers();
                    if (businessVehicleDrivers != null && businessVehicleDrivers.size() > 0) {
                        for (BusinessVehicleDriverVO businessVehicleDriverVO : businessVehicleDrivers) {
                            businessVehicleDriverVO.setId(null);
                            businessVehicleDriverVO.setCode(null);
                            businessVehicleDriverVO.setBusinessId(null);
                        }
                    }

                    List<BusinessOpOrgVO> businessOpOrgs = item.getBusinessOpOrgs();
                    if (businessOpOrgs != null && businessOpOrgs.size() > 0) {
                        for (BusinessOpOrgVO businessOpOrgVO : businessOpOrgs) {
                            businessOpOrgVO.setId(null);
                            businessOpOrgVO.setCode(null);
                            businessOpOrgVO.setBusinessId(null);
                        }
                    }
                }
            }

            List<BusinessAccountVO> accounts = carrier.getAccounts();
            if (accounts != null && accounts.size() > 0) {
                for (BusinessAccountVO item : accounts) {
                    item.setId(null);
                    item.setCode(null);
                    item.setCarrierId(null);
                }
            }

            List<CarrierQualificationVO> carrierQualifications = carrier.getCarrierQualifications();
            if (carrierQualifications != null && carrierQualifications.size() > 0) {
                for (CarrierQualificationVO item : carrierQualifications) {
                    item.setId(null);
                    item.setCode(null);
                    item.setCarrierId(null);
                    // File content is loaded from the stored file, so the copy's qualifications
                    // carry their own data instead of only a path. One without a file stays so.
                    if (StringUtils.isNotBlank(item.getFileUrl())) {
                        item.setData(carrierQualificationService.getDataFromfile(item.getFileUrl()));
                    }
                }
            }
            // 保存拷贝承运商
            carrier = this.save(CarrierStatusEvent.SAVE, carrier);
        } else {
            // A copy already points at this carrier, so a second copy is refused.
            throw new BusinessException("该已审批的承运商下只能存在一个副本，保存失败");
        }
        return carrier;
    }

    /**
     * Returns the carrier whose parentCarrierId equals the one given, or null when there is none.
     * copyCarrier relies on this null to allow the copy.
     */
    private CarrierVO checkIfExistCopy(CarrierVO carrier) {

        return this.getBy("parentCarrierId", carrier.getParentCarrierId());
    }

    /**
     * Re-reads the saved carrier by id and attaches only its organization; capacities, businesses
     * and other children are not loaded.
     */
    private CarrierVO getSimpleCarrier(CarrierVO carrier) {

        // 对于编辑，只提供简单VO对象
        CarrierVO result = this.get(carrier.getId());
        OpOrganizationVO opOrg = opOrganizationService.get(carrier.getOpOrgId());
        // The organization is attached only when the re-read found a carrier; otherwise null is
        // returned.
        if (result != null) {
            result.setOporganization(opOrg);
        }
        return result;
    }

    /**
     * Throws with the NOT_LOGINED code when there is no session user. Otherwise it returns that
     * user's record from the user service.
     */
    @Override
    public UserVO getLoginUser() {
        User user = SecurityUtil.getLoginUser();
        if(user==null) {
            throw new BusinessException("NOT_LOGINED", "登录超时！");
        }else {
            return userService.get(SecurityUtil.getLoginUser().getId());
        }
    }

    /**
     * Saves each VO as given and writes one log entry per carrier for the responsible-SPD change.
     * The VOs must already hold the new spd fields, because nothing is copied here. An empty list
     * returns an empty list.
     */
    @Override
    public List<CarrierVO> editSpd(List<CarrierVO> carriers) {
        List<CarrierVO> result = new ArrayList<>();
        if (carriers.size() > 0) {
            for (CarrierVO vo : carriers) {
                result.add(this.update(vo));

                OperationType operationType = OperationType.UPDATE;
                OperationObjectCategory objectCategory = OperationObjectCategory.CARRIER;
                String operationContent = "修改责任SPD " + "【" + vo.getCode() + ":" + vo.getName() + "】";
                operationLogService.log(operationType, objectCategory, operationContent);
            }
        }
        return result;
    }

    /**
     * save and updateCarrier call this before any write and throw when it returns true.
     */
    @Override
    public boolean existCarrierName(CarrierVO carrier) {
        return carrierDao.existCarrierName(carrier);
    }

    /**
     * Builds the code from the organization code plus the carrier count for that organization plus
     * one, padded to at least four digits. For example, an organization with code "SH" that
     * already has 7 carriers gives "SH0008". A count of 9999 or more gives five digits or more,
     * such as "SH10000". If a carrier already holds that code (an earlier one was removed), the
     * number is raised by one until an unused code is found.
     */
    private String generateCarrierCode(OpOrganizationVO opOrg) {
        String result = "";
        int carrierCount = carrierDao.getCarrierCountByOrg(opOrg.getId());
        // The pattern pads to at least four digits and does not cap the length; for example, 12 is
        // formatted as 0012.
        DecimalFormat df = new DecimalFormat("0000");
        result = opOrg.getCode() + df.format(carrierCount + 1);
        while (getBy("code", result) != null) {
            // The pre-increment raises the count on each round. For example, with a count of 7 and
            // SH0008 already taken, the next candidate is SH0009, then SH0010.
            result = opOrg.getCode() + df.format(++carrierCount + 1);
        }
        return result;
    }

    /**
     * Reads the carrier by code straight from the DAO and converts it to a VO.
     */
    @Override
    public CarrierVO getByCode(String code) {
        return dozerBeanUtil.convert(carrierDao.getByCode(code), entityVOClass);
    }
}
