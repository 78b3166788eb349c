/*
 * Vehicle service contract: the generic base operations, a paged search by VehicleSO, batch active
 * and freeze calls on lists of VehicleVO, and checkExsitByPlateNo, which returns a Boolean for a
 * given VehicleVO.
 */
package com.ixvoro.oasis.carrier.service.vehicle;

import com.ixvoro.oasis.carrier.common.entity.vehicle.Vehicle;
import com.ixvoro.oasis.carrier.common.so.vehicle.VehicleSO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.VehicleVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;

import java.util.List;

/**
 * Description: vehicle service interface
 */
public interface VehicleService extends BaseService<Vehicle, VehicleVO, Long> {

    PageList<VehicleVO> getPageList(VehicleSO so);

    List<VehicleVO> active(List<VehicleVO> vos);

    List<VehicleVO> freeze(List<VehicleVO> vos);

    Boolean checkExsitByPlateNo(VehicleVO vehicleVO);
}
