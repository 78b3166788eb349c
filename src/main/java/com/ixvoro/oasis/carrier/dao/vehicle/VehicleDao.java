package com.ixvoro.oasis.carrier.dao.vehicle;

import com.ixvoro.oasis.carrier.common.entity.vehicle.Vehicle;
import com.ixvoro.oasis.carrier.common.vo.vehicle.VehicleVO;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

public interface VehicleDao extends BaseDao<Vehicle, Long> {

    /** Whether a vehicle other than vehicle (by id, when set) has vehicle.plateNo. */
    Boolean checkExsitByPlateNo(VehicleVO vehicle);
}
