/*
 * Manages vehicle records. Paged and single-vehicle lookups attach the linked vehicle type,
 * carrier, driver and assistant driver objects. Create and update reject a plate number held by
 * another vehicle and a driver who is also the assistant driver. Active and freeze change the
 * status, and remove refuses vehicles that a business record still refers to. Each successful
 * write is followed by an operation-log entry that carries the vehicle's code and plate number.
 */
package com.ixvoro.oasis.carrier.service.vehicle;

import com.ixvoro.oasis.carrier.common.entity.vehicle.Vehicle;
import com.ixvoro.oasis.carrier.common.so.vehicle.VehicleSO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessVehicleDriverVO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.DriverVO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.VehicleTypeVO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.VehicleVO;
import com.ixvoro.oasis.carrier.dao.vehicle.VehicleDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.service.business.BusinessVehicleDriverService;
import com.ixvoro.oasis.carrier.service.carrier.CarrierService;
import com.ixvoro.oasis.carrier.service.log.OperationLogService;
import com.ixvoro.oasis.carrier.util.page.PageList;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;
import com.ixvoro.oasis.settlement.common.enums.log.OperationObjectCategory;
import com.ixvoro.oasis.settlement.common.enums.log.OperationType;
import com.ixvoro.oasis.carrier.service.base.BusinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleServiceImpl extends BaseServiceImpl<Vehicle, VehicleVO, Long> implements VehicleService {
    @Autowired
    private VehicleDao vehicleDao;
    @Autowired
    private VehicleTypeService vehicleTypeService;
    @Autowired
    private CarrierService carrierService;
    @Autowired
    private DriverService driverService;
    @Autowired
    private BusinessVehicleDriverService businessVehicleDriverService;
    @Autowired
    private OperationLogService operationLogService;

    /**
     * Hands the base class this DAO and the entity and VO classes; getPageList below reads the
     * inherited entityVOClass set here.
     */
    @Override
    public void afterConstruct() {
        super.setBaseDao(vehicleDao);
        super.setEntityClass(Vehicle.class);
        super.setEntityVOClass(VehicleVO.class);
    }

    @Override
    public PageList<VehicleVO> getPageList(VehicleSO so) {

        // Converts the DAO page to VOs, then fills in linked objects so that each kind of link is
        // looked up in one pass rather than once per row, except for carriers.
        PageList<VehicleVO> result = dozerBeanUtil.convertPageList(vehicleDao.getPageList(so), this.entityVOClass);
        // These lists keep one entry per row in row order, so they may hold duplicates and nulls
        // for rows that lack a link; they are passed on unfiltered.
        List<Long> vehicleTypeIdList = new ArrayList<Long>();
        List<String> carrierCodeList = new ArrayList<String>();
        List<Long> driverIdList = new ArrayList<Long>();
        List<Long> assistantDriverIdList = new ArrayList<Long>();
        for (VehicleVO vo : result.getList()) {
            vehicleTypeIdList.add(vo.getVehicleTypeId());
            carrierCodeList.add(vo.getCarrierCode());
            driverIdList.add(vo.getDriverId());
            assistantDriverIdList.add(vo.getAssistantDriverId());
        }
        // Indexing the fetched types by id lets rows match them by key; a row whose type id is
        // null or not returned gets null from the map.
        List<VehicleTypeVO> vehicleType = vehicleTypeService.getByIds(vehicleTypeIdList);
        Map<Long, VehicleTypeVO> vehicleTypeMap = new HashMap<Long, VehicleTypeVO>();
        for (VehicleTypeVO vehicleTypeVO : vehicleType) {
            vehicleTypeMap.put(vehicleTypeVO.getId(), vehicleTypeVO);
        }
        // Carriers are fetched one call per row by code, so a code shared by many rows is looked
        // up many times; lookups that return null are dropped.
        List<CarrierVO> carriers = new ArrayList<>();
        for(String code : carrierCodeList){
            CarrierVO getByCodeCarrier = carrierService.getByCode(code);
            if(getByCodeCarrier != null){
                carriers.add(getByCodeCarrier);
            }
        }
        Map<String, CarrierVO> carrierMap = new HashMap<String, CarrierVO>();
        for (CarrierVO carrierVO : carriers) {
            if(carrierVO != null){
                carrierMap.put(carrierVO.getCode(), carrierVO);
            }
        }
        List<DriverVO> drivers = driverService.getByIds(driverIdList);
        Map<Long, DriverVO> driversMap = new HashMap<Long, DriverVO>();
        for (DriverVO driverVO : drivers) {
            driversMap.put(driverVO.getId(), driverVO);
        }
        // Assistant drivers are fetched and mapped on their own, so a driver who is a driver on
        // one row and an assistant on another is fetched twice.
        List<DriverVO> assistantDrivers = driverService.getByIds(assistantDriverIdList);
        Map<Long, DriverVO> assistantDriversMap = new HashMap<Long, DriverVO>();
        for (DriverVO driverVO : assistantDrivers) {
            assistantDriversMap.put(driverVO.getId(), driverVO);
        }
        // For example, a row with driverId 7 and assistantDriverId 9 gets driversMap.get(7) and
        // assistantDriversMap.get(9); any missing key leaves that field null.
        for (VehicleVO vo : result.getList()) {
            vo.setVehicleType(vehicleTypeMap.get(vo.getVehicleTypeId()));
            vo.setCarrier(carrierMap.get(vo.getCarrierCode()));
            vo.setDriver(driversMap.get(vo.getDriverId()));
            vo.setAssistantDriver(assistantDriversMap.get(vo.getAssistantDriverId()));
        }
        return result;
    }

    @Override
    public VehicleVO create(VehicleVO vo) {
        // A null result from getBy is taken to mean that no vehicle has this plate number yet.
        VehicleVO temp = getBy("plateNo", vo.getPlateNo());
        if (temp == null) {
            // The check runs only when both ids are set; Long.equals compares by value, so two
            // separate Long objects holding 12 still count as the same person.
            if (vo.getDriverId() != null && vo.getAssistantDriverId() != null) {
                if (vo.getDriverId().equals(vo.getAssistantDriverId())) {
                    throw new BusinessException("", "驾驶员与副驾驶不能是同一个人！");
                }
            }
            // Every new vehicle starts ACTIVE, whatever status the caller sent.
            vo.setActiveStatus(ActiveStatus.ACTIVE);
            VehicleVO result = super.create(vo);
            // The log uses the saved result, so it records the code as stored.
            operationLogService.log(OperationType.CREATE, OperationObjectCategory.VEHICLE,"",result.getCode(),result.getPlateNo());
            return result;
        }
        // A vehicle with this plate number already exists
        return null;
    }

    @Override
    public VehicleVO update(VehicleVO vo) {
        VehicleVO temp = getBy("plateNo", vo.getPlateNo());
        // A match on the plate number is allowed when it is this same record. For example,
        // updating id 5 with a plate held by id 5 passes, but a plate held by id 8 returns null.
        if(temp!=null&&!temp.getId().equals(vo.getId())){
            return null;
        }
        if (vo.getDriverId() != null && vo.getAssistantDriverId() != null) {
            if (vo.getDriverId().equals(vo.getAssistantDriverId())) {
                throw new BusinessException("", "驾驶员与副驾驶不能是同一个人！");
            }
        }
        // Unlike create, update leaves activeStatus as the caller sent it.
        VehicleVO result = super.update(vo);
        operationLogService.log(OperationType.UPDATE, OperationObjectCategory.VEHICLE,"",result.getCode(),result.getPlateNo());
        return result;
    }

    @Override
    public List<VehicleVO> active(List<VehicleVO> vehicles) {
        List<VehicleVO> result = new ArrayList<>();
        for (VehicleVO vehicle : vehicles) {
            // The caller's VO is changed in place and saved. The value returned by get reloads the
            // record with its linked objects.
            vehicle.setActiveStatus(ActiveStatus.ACTIVE);
            super.update(vehicle);
            operationLogService.log(OperationType.ACTIVE, OperationObjectCategory.VEHICLE,"",vehicle.getCode(),vehicle.getPlateNo());
            result.add(get(vehicle.getId()));
        }
        return result;
    }

    @Override
    public List<VehicleVO> freeze(List<VehicleVO> vehicles) {
        List<VehicleVO> result = new ArrayList<>();
        for (VehicleVO vehicle : vehicles) {
            // Mirrors active with FROZEN: each vehicle is saved, logged and reloaded in input
            // order.
            vehicle.setActiveStatus(ActiveStatus.FROZEN);
            super.update(vehicle);
            operationLogService.log(OperationType.FROZEN, OperationObjectCategory.VEHICLE,"",vehicle.getCode(),vehicle.getPlateNo());
            result.add(get(vehicle.getId()));
        }
        return result;
    }

    @Override
    public VehicleVO get(Long id) {
        // Each linked object is loaded only when its id or code is set; the others stay as the
        // base get returned them.
        VehicleVO vo = super.get(id);
        if (vo.getVehicleTypeId() != null) {
            vo.setVehicleType(vehicleTypeService.get(vo.getVehicleTypeId()));
        }
        if (vo.getCarrierCode() != null) {
            vo.setCarrier(carrierService.getByCode(vo.getCarrierCode()));
        }
        if (vo.getDriverId() != null) {
            vo.setDriver(driverService.get(vo.getDriverId()));
        }
        if (vo.getAssistantDriverId() != null) {
            vo.setAssistantDriver(driverService.get(vo.getAssistantDriverId()));
        }
        return vo;
    }

    @Override
    public void remove(List<Long> ids) {
        for(Long id:ids) {
            // Any business vehicle-driver record that points at this vehicle blocks the delete.
            BusinessVehicleDriverVO bvd = businessVehicleDriverService.getBy("vehicleId",id) ;
            // The vehicle is loaded before the check and before removal, so its plate number can
            // go into the error and its code and plate into the log after the row is gone.
            VehicleVO vehicle = get(id);
            if (bvd != null) {
                // Throwing ends the loop, so ids earlier in the list have already been passed to
                // super.remove.
                throw new BusinessException("车牌号为：" + vehicle.getPlateNo() + "的车辆已经被业务使用！不能删除！");
            }
            super.remove(id);
            operationLogService.log(OperationType.DELETE, OperationObjectCategory.VEHICLE, "", vehicle.getCode(), vehicle.getPlateNo());
        }
    }

    @Override
    public Boolean checkExsitByPlateNo(VehicleVO vo) {
        // Delegates the plate-number existence check to the DAO.
        return vehicleDao.checkExsitByPlateNo(vo);
    }
}
