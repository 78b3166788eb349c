/*
 * Driver service on top of the generic base service, adding an operation-log entry for create,
 * update, activate, freeze and delete. Drivers do not hold carrier names; update and getPageList
 * fill carrierName by looking up each carrier code through CarrierService. active and frozen set
 * the status and call the base update directly, bypassing this class's update. remove refuses the
 * whole batch if any driver is still linked to a vehicle, either through
 * BusinessVehicleDriverService or as a vehicle's driver or assistant driver.
 */
package com.ixvoro.oasis.carrier.service.vehicle;

import com.ixvoro.oasis.carrier.common.entity.vehicle.Driver;
import com.ixvoro.oasis.carrier.common.so.vehicle.DriverSO;
import com.ixvoro.oasis.carrier.common.vo.business.BusinessVehicleDriverVO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.DriverVO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.VehicleVO;
import com.ixvoro.oasis.carrier.dao.vehicle.DriverDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.service.business.BusinessVehicleDriverService;
import com.ixvoro.oasis.carrier.service.carrier.CarrierService;
import com.ixvoro.oasis.carrier.service.log.OperationLogService;
import com.ixvoro.oasis.carrier.util.page.PageList;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;
import com.ixvoro.oasis.settlement.common.enums.log.OperationObjectCategory;
import com.ixvoro.oasis.settlement.common.enums.log.OperationType;
import com.ixvoro.oasis.carrier.service.base.BusinessException;

import flex.messaging.io.ArrayList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Description: driver implement
 */

@Service
public class DriverServiceImpl extends BaseServiceImpl<Driver, DriverVO, Long> implements DriverService {
    @Autowired
    private DriverDao driverDao;
    @Autowired
    private CarrierService carrierService;
    @Autowired
    private VehicleService vehicleService;
    @Autowired
    private BusinessVehicleDriverService businessVehicleDriverService;
    @Autowired
    private OperationLogService operationLogService;

    @Override
    public void afterConstruct() {
        super.setBaseDao(driverDao);
        super.setEntityClass(Driver.class);
        super.setEntityVOClass(DriverVO.class);
    }

    @Override
    public DriverVO create(DriverVO vo) {
        DriverVO result = super.create(vo);
        // The entry uses the result of the base create, so the log carries the code and name as
        // saved.
        operationLogService.log(OperationType.CREATE, OperationObjectCategory.DRIVER,"",result.getCode(), result.getName());
        return result;
    }

    @Override
    public DriverVO update(DriverVO vo) {
        DriverVO result=vo;
        // The UPDATE entry is written before the base update runs, using the incoming code and
        // name.
        operationLogService.log(OperationType.UPDATE, OperationObjectCategory.DRIVER,"",vo.getCode(), vo.getName());
        result = super.update(vo);
        // Carrier name is not stored with the driver and is looked up by carrier code after every
        // update. A driver whose carrier code matches no carrier gets a null carrierName.
        CarrierVO carrier = carrierService.getByCode(result.getCarrierCode());
        if (carrier != null) {
            result.setCarrierName(carrier.getName());
        }

        return result;
    }

    /**
     * get pageList by SO
     *
     * @param so
     * @return
     */
    @Override
    public PageList<DriverVO> getPageList(DriverSO so) {
        PageList<DriverVO> result = dozerBeanUtil.convertPageList(driverDao.getPageList(so), entityVOClass);
        // Codes are collected per row with duplicates included, and each occurrence is looked up.
        // Codes that match no carrier are left out of the carrier list.
        List<String> carrierCodeList = new ArrayList();
        //set carrier name
        for (DriverVO vo : result.getList()) {
            carrierCodeList.add(vo.getCarrierCode());
        }
        List<CarrierVO> carriers = new ArrayList();
        CarrierVO getByCodeCarrier=null;

        for(String code:carrierCodeList){

            getByCodeCarrier = carrierService.getByCode(code);
            if (getByCodeCarrier!= null){
                carriers.add(carrierService.getByCode(code));
            }
        }
        // The map gives each row its carrier name by code. With drivers on C1, C1 and an unknown
        // C9, both C1 rows get C1's name and the C9 row gets null.
        Map<String, String> carrierMap = new HashMap<String, String>();
        for(CarrierVO carrierVO:carriers) {
            carrierMap.put(carrierVO.getCode(), carrierVO.getName());
        }
        for (DriverVO vo : result.getList()) {
            vo.setCarrierName(carrierMap.get(vo.getCarrierCode()));
        }
        return result;
    }

    @Override
    public List<DriverVO> active(List<DriverVO> vos) {
        // Each driver is set to ACTIVE and written with the base update, so no UPDATE entry and no
        // carrier-name lookup happen. The list holds the input objects, not the base update's
        // results, and one ACTIVE entry is logged per driver.
        List<DriverVO> result = new ArrayList();
        for (DriverVO dv : vos) {
            dv.setActiveStatus(ActiveStatus.ACTIVE);
            super.update(dv);
            result.add(dv);
            operationLogService.log(OperationType.ACTIVE, OperationObjectCategory.DRIVER,"", dv.getCode(), dv.getName());
        }
        return result;
    }

    @Override
    public List<DriverVO> frozen(List<DriverVO> vos) {
        // Same steps as active, with the FROZEN status and one FROZEN log entry per driver.
        List<DriverVO> result = new ArrayList();
        for (DriverVO dv : vos) {
            dv.setActiveStatus(ActiveStatus.FROZEN);
            super.update(dv);
            result.add(dv);
            operationLogService.log(OperationType.FROZEN, OperationObjectCategory.DRIVER,"", dv.getCode(), dv.getName());
        }
        return result;
    }

    //根据用户选中的要删除的驾驶员的Id集合，删除掉驾驶员数据。
    @Override
    public void remove(List<Long> ids) {
        for (Long id:ids){
            // A driver counts as in use if a business vehicle-driver link exists, or if a vehicle
            // names it as driver or as assistant driver. The first such driver stops the call with
            // a BusinessException.
            BusinessVehicleDriverVO bvd = businessVehicleDriverService.getBy("driverId",id);
            DriverVO driver= this.get(id);
            //如果该驾驶员已经和车辆挂钩
            if(bvd!=null){
                throw new BusinessException("","驾驶员："+ driver.getName()+ " 已被使用！不能删除！");

            }
            //如果该司机被使用
            VehicleVO vvo = vehicleService.getBy("driverId",id);
            if(vvo!=null){
                throw new BusinessException("","驾驶员："+ driver.getName()+ " 已被使用！不能删除！");
            }
            //如果该司机被使用
            vvo = vehicleService.getBy("assistantDriverId",id);
            if(vvo!=null){
                throw new BusinessException("","驾驶员："+ driver.getName()+ " 已被使用！不能删除！");
            }


            operationLogService.log(OperationType.DELETE, OperationObjectCategory.DRIVER,"",driver.getCode(), driver.getName());
        }

        // Base removal runs only after every id has passed the checks, so one driver in use keeps
        // this call from removing any of the list.
        super.remove(ids);
    }

}
