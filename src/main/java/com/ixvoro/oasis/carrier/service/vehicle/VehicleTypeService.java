/*
 * Contract for vehicle types: paged search and batch activate or freeze, on top of the generic
 * BaseService operations keyed by Long ids.
 */
package com.ixvoro.oasis.carrier.service.vehicle;

import com.ixvoro.oasis.carrier.common.entity.vehicle.VehicleType;
import com.ixvoro.oasis.carrier.common.so.vehicle.VehicleTypeSO;
import com.ixvoro.oasis.carrier.common.vo.vehicle.VehicleTypeVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;

import java.util.List;

public interface VehicleTypeService extends BaseService<VehicleType, VehicleTypeVO, Long> {
    PageList<VehicleTypeVO> getPageList(VehicleTypeSO so);
    List<VehicleTypeVO> active(List<VehicleTypeVO> vehicles);
    List<VehicleTypeVO> freeze(List<VehicleTypeVO> vehicles);
}
