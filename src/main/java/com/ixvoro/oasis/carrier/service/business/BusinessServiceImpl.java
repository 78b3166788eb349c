/*
 * Service logic for businesses that belong to a carrier: paging, freezing and activating,
 * full-detail loading, creation, replacement of a carrier's business list, and removal. Each
 * business owns two kinds of child rows, vehicle–driver links and op-organization links, held in
 * separate services. Creation and update add any vehicle or driver that has no id yet before
 * writing the link that points at it. Updates delete every child row and then recreate the rows
 * from the incoming object. Removal deletes child rows before the business row.
 */
package com.ixvoro.oasis.carrier.service.business;

import com.ixvoro.oasis.carrier.common.entity.business.Business;
import com.ixvoro.oasis.carrier.common.enums.business.BusinessType;
import com.ixvoro.oasis.carrier.common.enums.carrier.BusinessStatus;
import com.ixvoro.oasis.carrier.common.so.business.BusinessSO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessAccountVO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessOpOrgVO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessVO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessVehicleDriverVO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.DriverVO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.VehicleVO;
import com.ixvoro.oasis.carrier.dao.business.BusinessDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.service.carrier.CarrierService;
import com.ixvoro.oasis.carrier.service.log.OperationLogService;
import com.ixvoro.oasis.carrier.service.oporganization.OpOrganizationService;
import com.ixvoro.oasis.carrier.service.vehicle.DriverService;
import com.ixvoro.oasis.carrier.service.vehicle.VehicleService;
import com.ixvoro.oasis.carrier.util.convert.ConvertUtil;
import com.ixvoro.oasis.carrier.util.page.PageList;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;
import com.ixvoro.oasis.settlement.common.enums.log.OperationObjectCategory;
import com.ixvoro.oasis.settlement.common.enums.log.OperationType;
import com.ixvoro.oasis.settlement.common.vo.bank.BankVO;
import com.ixvoro.oasis.settlement.common.vo.entityCode.EntityCodeVO;
import com.ixvoro.oasis.settlement.service.bank.BankService;
import com.ixvoro.oasis.carrier.service.base.BusinessException;
import com.ixvoro.oasis.settlement.service.entityCode.EntityCodeService;
import com.ixvoro.oasis.carrier.util.SecurityUtil;
import com.ixvoro.oasis.settlement.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BusinessServiceImpl extends BaseServiceImpl<Business, BusinessVO, Long> implements BusinessService {

    @Autowired
    private BusinessDao businessDao;

    @Autowired
    private OperationLogService operationLogService;

    @Autowired
    private BusinessVehicleDriverService businessVehicleDriverService;

    @Autowired
    private BusinessOpOrgService businessOpOrgService;

    @Autowired
    private VehicleService vehicleService;

    @Autowired
    private EntityCodeService entityCodeService;

    @Autowired
    private DriverService driverService;

    @Autowired
    private OpOrganizationService opOrganizationService;

    @Autowired
    private BusinessAccountService businessAccountService;

    @Autowired
    private BankService bankService;

    @Autowired
    private CarrierService carrierService;

    /**
     * Registers the DAO and the entity and VO classes with the base service, so the generic get,
     * getBy, getListBy, create, update and remove calls in this class operate on businesses.
     */
    @Override
    public void afterConstruct() {
        super.setBaseDao(businessDao);
        super.setEntityClass(Business.class);
        super.setEntityVOClass(BusinessVO.class);
    }

    /**
     * Runs the DAO's paged query for the search object and maps each entity page onto BusinessVO
     * with the shared bean converter.
     */
    @Override
    public PageList<BusinessVO> getPageList(BusinessSO so) {
        PageList<BusinessVO> result = dozerBeanUtil.convertPageList(businessDao.getPageList(so),entityVOClass);
        return result;
    }

    /**
     * Stamps every given business with the same status, operator nickname, timestamp and trimmed
     * reason, saves it, and writes one operation-log entry per business. The entry is ACTIVE when
     * the new status is ACTIVE and FROZEN for any other status. The reason must not be null,
     * because it is trimmed before the loop starts.
     */
    @Override
    public List<BusinessVO> updateActiveStatus(ActiveStatus activeStatus, List<BusinessVO> business, String reason) {
        String activeFrozenPersonName = SecurityUtil.getLoginUserNick();
        Date activeFrozenTime = new Date();
        String activeFrozenReason = reason.trim();
        for (BusinessVO vo : business) {
            vo.setActiveStatus(activeStatus);
            vo.setActiveFrozenPersonName(activeFrozenPersonName);
            vo.setActiveFrozenTime(activeFrozenTime);
            vo.setActiveFrozenReason(activeFrozenReason);
            // The reassignment only changes the loop variable, so the log entry uses the saved
            // object's code and name, while the returned list still holds the caller's objects.
            vo = update(vo);
            OperationType operationType;
            if (activeStatus == ActiveStatus.ACTIVE) {
                operationType = OperationType.ACTIVE;
            } else {
                operationType = OperationType.FROZEN;
            }
            operationLogService.log(operationType,
                    OperationObjectCategory.BUSINESS, activeFrozenReason, vo.getCode(), vo.getBusinessName());
        }
        return business;

    }


    @Override
    public List<BusinessVO> getListByCarrierId(Long carrierId) {
        carrierId = carrierId.longValue();
        List<BusinessVO> result;
        result = getListBy("carrierId", carrierId);
        return result;
    }

    /**
     * Delegates the duplicate-name test to the DAO, passing the candidate business and the ids it
     * should be compared against.
     */
    private Boolean checkIfExistBusinessName(BusinessVO business, List<Long> ids) {
        return businessDao.checkIfExistBusinessName(business, ids);
    }

    /**
     * Collects the ids of all businesses under every carrier that has the given code.
     */
    private List<Long> getIdsFromList(String carrierCode) {
        List<BusinessVO> bizList = getListByCarrierCode(carrierCode);
        List<Long> result = new ArrayList<>();

        for (BusinessVO item : bizList) {
            result.add(item.getId());
        }
        return result;
    }


    /**
     * A code can match more than one carrier, so the businesses of every match are concatenated.
     */
    private List<BusinessVO> getListByCarrierCode(String code) {
        List<CarrierVO> carrierList = carrierService.getListBy("code", code);
        List<BusinessVO> result = new ArrayList<>();
        for (CarrierVO vo : carrierList) {
            result.addAll(getListByCarrierId(vo.getId()));
        }
        return result;
    }


    /**
     * Persists each new business for the given carrier, then its child rows. A null or empty list
     * is returned as is. A duplicate name, a duplicate supplied code, or a failed vehicle insert
     * throws a BusinessException and stops the loop, so businesses later in the list are not
     * processed.
     */
    @Override
    public List<BusinessVO> create(List<BusinessVO> businesses, CarrierVO carrier) {
        if (businesses == null || businesses.size() <= 0) {
            return businesses;
        }
        for (BusinessVO businessVO : businesses) {
            // The comparison set is rebuilt on each pass, so a business saved earlier in the same
            // call is already part of the set for the next one.
            List<Long> ids = new ArrayList<>();
            if(carrier.getCode()!=null) {
                ids = getIdsFromList(carrier.getCode());
            }
            if (ids != null && ids.size() != 0) {
                if (checkIfExistBusinessName(businessVO, ids))
                    throw new BusinessException("业务【" + businessVO.getBusinessName() + "】存在相同业务名称的业务，保存失败。");
            } else {
                if (checkIfExistBusinessName(businessVO, ids))
                    throw new BusinessException("业务【" + businessVO.getBusinessName() + "】存在相同业务名称的业务，保存失败。");
            }
            // Carrier id and NORMAL business status are always overwritten, while an active status
            // that the caller supplied is kept.
            businessVO.setCarrierId(carrier.getId());
            businessVO.setBusinessStatus(BusinessStatus.NORMAL);
            if (businessVO.getActiveStatus() == null) {
                businessVO.setActiveStatus(ActiveStatus.ACTIVE);
            }

            // The child lists are read before create(businessVO) reassigns the variable to the
            // returned object, so they come from the caller's input.
            List<BusinessVehicleDriverVO> businessVehicleDrivers = businessVO.getBusinessVehicleDrivers();
            List<BusinessOpOrgVO> businessOpOrgs = businessVO.getBusinessOpOrgs();
            if (businessVO.getBusinessAccount() != null && businessVO.getBusinessAccount().getId() != null) {
                businessVO.setBusinessAccountId(businessVO.getBusinessAccount().getId());
            }

            // A blank code gets a generated one. A supplied code is checked for uniqueness only
            // when the carrier has no parent carrier.
            if (StringUtils.isBlank(businessVO.getCode())) {
                //生成code，并查询重复
                String code = generateCode(businessVO.getBusinessType());
                businessVO.setCode(code);
            } else {
                //查询重复
                if (carrier.getParentCarrierId() == null) {
                    BusinessVO getByCodeBiz = getBy("code", businessVO.getCode());
                    if (getByCodeBiz != null) {
                        throw new BusinessException("\n业务:【" + businessVO.getBusinessName() + "】的业务编码重复，请修改。");
                    }
                }
            }

            // The new id is needed as the foreign key for both kinds of child rows written below.
            businessVO = create(businessVO);
            Long businessId = businessVO.getId();

            if (businessVehicleDrivers != null && businessVehicleDrivers.size() > 0) {
                for (BusinessVehicleDriverVO businessVehicleDriverVO : businessVehicleDrivers) {
                    // A vehicle is inserted only when a vehicle object is attached and the link's
                    // vehicleId is null or 0. An existing vehicleId is kept unchanged.
                    if (businessVehicleDriverVO.getVehicle() != null && (businessVehicleDriverVO.getVehicleId() == null || businessVehicleDriverVO.getVehicleId() == 0)) {
                        VehicleVO vehicleVO = businessVehicleDriverVO.getVehicle();
                        //新增
                        vehicleVO.setId(null);
                        vehicleVO.setCarrierCode(carrier.getCode());
                        VehicleVO resultVehicleVO = vehicleService.create(vehicleVO);
                        // A null return from the vehicle service is treated as a duplicate plate
                        // number.
                        if (resultVehicleVO == null) {
                            throw new BusinessException("已存在相同车牌号的车辆，保存失败。");
                        }
                        businessVehicleDriverVO.setVehicleId(resultVehicleVO.getId());
                        businessVehicleDriverVO.setVehicle(resultVehicleVO);
                    }
                    // Same rule for drivers. The driver service's result is used without a null
                    // check.
                    if (businessVehicleDriverVO.getDriver() != null && (businessVehicleDriverVO.getDriverId() == null || businessVehicleDriverVO.getDriverId() == 0)) {
                        DriverVO driverVO = businessVehicleDriverVO.getDriver();
                        driverVO.setId(null);
                        driverVO.setCarrierCode(carrier.getCode());
                        DriverVO resultDriverVO = driverService.create(driverVO);
                        businessVehicleDriverVO.setDriverId(resultDriverVO.getId());
                        businessVehicleDriverVO.setDriver(resultDriverVO);
                    }
                    businessVehicleDriverVO.setBusinessId(businessId);
                    businessVehicleDriverService.create(businessVehicleDriverVO);
                }
            }

            if (businessOpOrgs != null && businessOpOrgs.size() > 0) {
                for (BusinessOpOrgVO businessOpOrgVO : businessOpOrgs) {
                    businessOpOrgVO.setBusinessId(businessId);
                    businessOpOrgService.create(businessOpOrgVO);
                }
            }
        }
        return businesses;
    }

    /**
     * Builds the next free code for a business type from its entity-code record: the prefix text
     * plus the counter, formatted with the record's pattern, or with the seven-zero pattern when
     * none is set. For example, with the default pattern and a counter of 42 it first tries
     * prefix+"0000042". If a business already has that code it tries "0000043", and so on until
     * getBy finds none.
     */
    private String generateCode(BusinessType type) {
        String code = "";
        // The record is fetched through the for-update lookup and keyed by the enum constant's
        // name.
        EntityCodeVO entitycode = entityCodeService.getEntityCodeForUpdate(type.name());
        DecimalFormat df;
        if (StringUtils.isNotBlank(entitycode.getFormat())) {
            df = new DecimalFormat(entitycode.getFormat());
        } else {
            df = new DecimalFormat("0000000");
        }

        Long countValue = entitycode.getCountValue();

        code = StringUtil.getString(entitycode.getPrefix()) + df.format(countValue);
        Boolean flag = false;
        while (!flag) {
            BusinessVO getByCodeBiz = getBy("code", code);//code查询
            if (getByCodeBiz != null) {
                countValue = countValue + 1;
                code = StringUtil.getString(entitycode.getPrefix()) + df.format(countValue);
                flag = false;
            } else {
                flag = true;
            }
        }
        return code;
    }

    /**
     * Loads one business with its account, vehicle–driver links (each with its vehicle and
     * driver), op-organization links, and the account's bank. The id must refer to an existing
     * business, since the result of get is dereferenced directly.
     */
    @Override
    public BusinessVO getFullVo(Long id) {
        id = id.longValue();
        BusinessVO result;
        result = get(id);
        if (result.getBusinessAccountId() != null) {

            BusinessAccountVO businessAccount = businessAccountService.get(result.getBusinessAccountId());
            result.setBusinessAccount(businessAccount);

        }

        List<BusinessVehicleDriverVO> businessVehicleDrivers = businessVehicleDriverService.getListBy("businessId", id);
        for (BusinessVehicleDriverVO businessVehicleDriver : businessVehicleDrivers) {
            if (businessVehicleDriver.getVehicleId() != null) {
                VehicleVO vehicle = vehicleService.get(businessVehicleDriver.getVehicleId());
                businessVehicleDriver.setVehicle(vehicle);
            }
            if (businessVehicleDriver.getDriverId() != null) {
                DriverVO driver = driverService.get(businessVehicleDriver.getDriverId());
                businessVehicleDriver.setDriver(driver);
            }
        }

        result.setBusinessVehicleDrivers(businessVehicleDrivers);

        List<BusinessOpOrgVO> businessOpOrgs = businessOpOrgService.getListBy("businessId", id);

        result.setBusinessOpOrgs(businessOpOrgs);

        // This runs after the account has been attached above, so the bank is looked up through
        // the account's bankId. The bank is set only when the lookup finds one.
        if (result.getBusinessAccount() != null) {
            BankVO bankVO = bankService.get(result.getBusinessAccount().getBankId());
            BusinessAccountVO businessAccountVO = result.getBusinessAccount();
            if (bankVO != null) {
                businessAccountVO.setAccountBank(bankVO);
            }
            result.setBusinessAccount(businessAccountVO);
        }
        return result;
    }

    /**
     * Deletes all vehicle–driver and op-organization rows of the business first, so that no child
     * row is left pointing at a removed business id, then removes the business itself.
     */
    @Override
    public void remove(Long businessId) {
        List<BusinessVehicleDriverVO> businessVehicleDrivers = businessVehicleDriverService.getListBy("businessId", businessId);
        for (BusinessVehicleDriverVO businessVehicleDriver : businessVehicleDrivers) {
            businessVehicleDriverService.remove(businessVehicleDriver.getId());
        }

        List<BusinessOpOrgVO> businessOpOrgs = businessOpOrgService.getListBy("businessId", businessId);
        for (BusinessOpOrgVO businessOpOrg : businessOpOrgs) {
            businessOpOrgService.remove(businessOpOrg.getId());
        }

        super.remove(businessId);
    }

    /**
     * Each id goes through the single-id removal, so child rows are deleted as well.
     */
    @Override
    public void remove(List<Long> ids) {
        ids = ConvertUtil.toLongs(ids);

        for (Long id : ids) {
            remove(id);
        }

    }

    /**
     * Applies an edited business list to an existing carrier. Items with an id are updated only
     * when they already belong to this carrier, and ids not found under the carrier are ignored.
     * Items without an id are gathered and created afterwards in one create call. Businesses
     * missing from the list are not deleted here; removeOnCarrierChanged does that.
     */
    @Override
    public List<BusinessVO> updateOnCarrierChaned(List<BusinessVO> businesses, CarrierVO carrier) {
        //查询原数据
        List<BusinessVO> oldItems = getListBy("carrierId", carrier.getId());
        // The existing businesses are indexed by id so that membership in the carrier can be
        // tested in constant time.
        Map<Long, BusinessVO> oldItemsMap = new HashMap<>();
        if (oldItems != null && oldItems.size() > 0) {
            for (BusinessVO oldItem : oldItems) {
                oldItemsMap.put(oldItem.getId(), oldItem);
            }
        }
        //循环更新
        List<BusinessVO> needCreateItems = new ArrayList<>();
        Map<Long, BusinessVO> newItemsMap = new HashMap<>();
        if (businesses != null && businesses.size() > 0) {
            for (BusinessVO newItem : businesses) {
                if (newItem.getId() != null) {
                    newItemsMap.put(newItem.getId(), newItem);
                } else {
                    needCreateItems.add(newItem);
                }
                if (newItem.getId() != null) {
                    if (oldItemsMap.containsKey(newItem.getId())) {
                        newItem = updateBusiness(newItem, carrier);
                    }
                }
            }
        }
        // New items are created only after all updates, so their name checks also see the names
        // written by the updates.
        create(needCreateItems, carrier);
        return businesses;
    }


    /**
     * Deletes, together with their child rows, every business of the carrier whose id does not
     * appear in the incoming list, and returns those deleted businesses. A null or empty list
     * removes all of the carrier's businesses.
     */
    @Override
    public List<BusinessVO> removeOnCarrierChanged(List<BusinessVO> businesses, Long carrierId) {
        List<BusinessVO> result = new ArrayList<>();
        List<BusinessVO> oldItems = getListBy("carrierId", carrierId);
        Map<Long, BusinessVO> newItemsMap = new HashMap<>();
        if (businesses != null && businesses.size() > 0) {
            for (BusinessVO newItem : businesses) {
                if (newItem.getId() != null) {
                    newItemsMap.put(newItem.getId(), newItem);
                }
            }
        }
        for (BusinessVO oldItem : oldItems) {
            if (!newItemsMap.containsKey(oldItem.getId())) {
                result.add(oldItem);
                remove(oldItem.getId());
            }
        }
        return result;
    }

    /**
     * Saves an existing business by replacing its children. It deletes all stored link rows,
     * updates the business, then inserts the incoming link rows as new records. The name check
     * runs only when the carrier's code yields at least one business id.
     */
    private BusinessVO updateBusiness(BusinessVO vo, CarrierVO carrier) {
        List<Long> ids = new ArrayList<>();
        if(carrier.getCode()!=null) {
            ids = getIdsFromList(carrier.getCode());
        }

        if (ids != null && ids.size() != 0) {
            if (checkIfExistBusinessName(vo, ids)) {
                throw new BusinessException("业务【" + vo.getBusinessName() + "】存在相同业务名称的业务，保存失败。");
            }
        }
        //先删除，后新增
        List<BusinessVehicleDriverVO> businessVehicleDrivers = businessVehicleDriverService.getListBy("businessId", vo.getId());
        for (BusinessVehicleDriverVO businessVehicleDriver : businessVehicleDrivers) {
            businessVehicleDriverService.remove(businessVehicleDriver.getId());
        }

        List<BusinessOpOrgVO> businessOpOrgs = businessOpOrgService.getListBy("businessId", vo.getId());
        for (BusinessOpOrgVO businessOpOrg : businessOpOrgs) {
            businessOpOrgService.remove(businessOpOrg.getId());
        }

        // The child lists are taken from the incoming object before update(vo) replaces the
        // reference with the saved result.
        businessVehicleDrivers = vo.getBusinessVehicleDrivers();
        businessOpOrgs = vo.getBusinessOpOrgs();

        if (vo.getBusinessAccount() != null && vo.getBusinessAccount().getId() != null) {
            vo.setBusinessAccountId(vo.getBusinessAccount().getId());
        }
        vo = update(vo);

        Long businessId = vo.getId();
        if (businessVehicleDrivers != null && businessVehicleDrivers.size() > 0) {
            for (BusinessVehicleDriverVO businessVehicleDriverVO : businessVehicleDrivers) {
                // Clearing the id and code makes each incoming link row a fresh insert, because
                // the stored rows were deleted above.
                businessVehicleDriverVO.setId(null);
                businessVehicleDriverVO.setCode(null);
                businessVehicleDriverVO.setBusinessId(businessId);

                if (businessVehicleDriverVO.getVehicle() != null && (businessVehicleDriverVO.getVehicleId() == null || businessVehicleDriverVO.getVehicleId() == 0)) {
                    VehicleVO vehicleVO = businessVehicleDriverVO.getVehicle();
                    //新增
                    vehicleVO.setId(null);
                    // The vehicle's carrier code comes from a lookup of the carrier by the
                    // business's own carrierId, not from the carrier argument, so
                    // vo.getCarrierId() must be set.
                    vehicleVO.setCarrierCode(carrierService.get(vo.getCarrierId()).getCode());
                    VehicleVO resultVehicleVO = vehicleService.create(vehicleVO);
                    if (resultVehicleVO == null) {
                        throw new BusinessException("已存在相同车牌号的车辆，保存失败。");
                    }
                    businessVehicleDriverVO.setVehicleId(resultVehicleVO.getId());
                    businessVehicleDriverVO.setVehicle(resultVehicleVO);
                }

                if (businessVehicleDriverVO.getDriver() != null && (businessVehicleDriverVO.getDriverId() == null || businessVehicleDriverVO.getDriverId() == 0)) {
                    DriverVO driverVO = businessVehicleDriverVO.getDriver();
                    driverVO.setId(null);
                    driverVO.setCarrierCode(carrierService.get(vo.getCarrierId()).getCode());
                    DriverVO resultDriverVO = driverService.create(driverVO);
                    businessVehicleDriverVO.setDriverId(resultDriverVO.getId());
                    businessVehicleDriverVO.setDriver(resultDriverVO);

                }
                businessVehicleDriverVO.setBusinessId(businessId);
                businessVehicleDriverService.create(businessVehicleDriverVO);
            }
        }

        if (businessOpOrgs != null && businessOpOrgs.size() > 0) {
            for (BusinessOpOrgVO businessOpOrgVO : businessOpOrgs) {
                // Op-organization rows are reinserted the same way, with the id and code cleared
                // and the business id set.
                businessOpOrgVO.setId(null);
                businessOpOrgVO.setCode(null);
                businessOpOrgVO.setBusinessId(businessId);
                businessOpOrgService.create(businessOpOrgVO);
            }
        }
        return vo;
    }

}
