/*
 * Manages vehicle types. Create and update reject a code or name already used by another type, and
 * update and remove refuse any type that still has vehicles. Active and freeze set the status on
 * each type in turn. Every write is logged with the type's code and name. Usage is checked through
 * VehicleService, which in turn injects this service for type lookups.
 */
package com.ixvoro.oasis.carrier.service.vehicle;

import com.ixvoro.oasis.carrier.common.entity.vehicle.VehicleType;
import com.ixvoro.oasis.carrier.common.so.vehicle.VehicleTypeSO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.VehicleTypeVO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.VehicleVO;
import com.ixvoro.oasis.carrier.dao.vehicle.VehicleTypeDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.service.log.OperationLogService;
import com.ixvoro.oasis.carrier.util.page.PageList;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;
import com.ixvoro.oasis.settlement.common.enums.log.OperationObjectCategory;
import com.ixvoro.oasis.settlement.common.enums.log.OperationType;
import com.ixvoro.oasis.carrier.service.base.BusinessException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VehicleTypeServiceImpl extends BaseServiceImpl<VehicleType, VehicleTypeVO, Long> implements VehicleTypeService {
    @Autowired
    private VehicleTypeDao vehicleTypeDao;
    @Autowired
    private VehicleService vehicleService;
    @Autowired
    private OperationLogService operationLogService;

    @Override
    public void afterConstruct() {
        super.setBaseDao(vehicleTypeDao);
        super.setEntityClass(VehicleType.class);
        super.setEntityVOClass(VehicleTypeVO.class);
    }

    @Override
    public PageList<VehicleTypeVO> getPageList(VehicleTypeSO so) {
        // Plain conversion with no linked objects, unlike the vehicle page list.
        PageList<VehicleTypeVO> result = dozerBeanUtil.convertPageList(vehicleTypeDao.getPageList(so), this.entityVOClass);
        return result;
    }

    @Override
    public VehicleTypeVO create(VehicleTypeVO vo) {
        // Both lookups run before either check, so when both clash the code error is the one
        // reported.
        VehicleTypeVO sameCodeVehicleType = getBy("code",vo.getCode());
        VehicleTypeVO sameNameVehicleType = getBy("name",vo.getName());
        if(sameCodeVehicleType!=null){
            throw new BusinessException("相同编码的车型已经存在！");
        }
        if(sameNameVehicleType!=null){
            throw new BusinessException("相同名称的车型已经存在！");
        }
        // Vehicle types keep their state in status, not the activeStatus field that vehicles use.
        vo.setStatus(ActiveStatus.ACTIVE);
        VehicleTypeVO result = super.create(vo);
        operationLogService.log(OperationType.CREATE,OperationObjectCategory.VEHICLETYPE,"",result.getCode(),result.getName());
        return result;
    }
    @Override
    public VehicleTypeVO update(VehicleTypeVO vo) {
        VehicleTypeVO sameCodeVehicleType = getBy("code",vo.getCode());
        VehicleTypeVO sameNameVehicleType = getBy("name",vo.getName());
        // A match counts only if it belongs to a different id, so saving a type with its own code
        // and name passes.
        if(sameCodeVehicleType!=null&&!sameCodeVehicleType.getId().equals(vo.getId())){
            throw new BusinessException("相同编码的车型已经存在！");
        }
        if(sameNameVehicleType!=null&&!sameNameVehicleType.getId().equals(vo.getId())){
            throw new BusinessException("相同名称的车型已经存在！");
        }
        // Any linked vehicle blocks the update, even one that changes only the name.
        if(getVehicleByVehicleTypeID(vo.getId()).size()>0) {
            throw new BusinessException("此车型下面有已经关联的车辆，不能修改！");
        }
        VehicleTypeVO result = super.update(vo);
        operationLogService.log(OperationType.UPDATE,OperationObjectCategory.VEHICLETYPE,"",result.getCode(),result.getName());
        return result;
    }

    @Override
    public List<VehicleTypeVO> active(List<VehicleTypeVO> vehicles) {
        List<VehicleTypeVO> result = new ArrayList<>();
        for (VehicleTypeVO vehicleType : vehicles){
            vehicleType.setStatus(ActiveStatus.ACTIVE);
            // Calls super.update directly, so the duplicate and linked-vehicle checks in update do
            // not apply to status changes. The saved VO is returned as is, not reloaded.
            result.add(super.update(vehicleType));
            operationLogService.log(OperationType.ACTIVE,OperationObjectCategory.VEHICLETYPE,"",vehicleType.getCode(),vehicleType.getName());
        }
        return result;
    }

    @Override
    public List<VehicleTypeVO> freeze(List<VehicleTypeVO> vehicles) {
        List<VehicleTypeVO> result = new ArrayList<>();
        for (VehicleTypeVO vehicleType : vehicles){
            vehicleType.setStatus(ActiveStatus.FROZEN);
            result.add(super.update(vehicleType));
            operationLogService.log(OperationType.FROZEN,OperationObjectCategory.VEHICLETYPE,"",vehicleType.getCode(),vehicleType.getName());
        }
        return result;
    }

    @Override
    public void remove(List<Long> ids) {
        for (Long id : ids){
            // Loaded first so that the error message and the log entry can show the code after the
            // row has been removed.
            VehicleTypeVO vehicleType = get(id);
            if(getVehicleByVehicleTypeID(id).size()>0){
                throw new BusinessException("编码为'"+vehicleType.getCode()+"'的车型下面有已经关联的车辆，不能删除！");
            }
            super.remove(id);
            operationLogService.log(OperationType.DELETE,OperationObjectCategory.VEHICLETYPE,"",vehicleType.getCode(),vehicleType.getName());
        }
    }

    /**
     * Lists every vehicle whose vehicleTypeId matches; callers treat a non-empty list as meaning
     * the type is in use.
     */
    public List<VehicleVO> getVehicleByVehicleTypeID(Long id){
        List<VehicleVO> vehicles = vehicleService.getListBy("vehicleTypeId",id);
        return  vehicles;
    }
}
