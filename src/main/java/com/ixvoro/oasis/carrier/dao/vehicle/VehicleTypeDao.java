package com.ixvoro.oasis.carrier.dao.vehicle;

import com.ixvoro.oasis.carrier.common.entity.vehicle.VehicleType;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

/**
 * VehicleType data access; the BaseDao methods are all it needs.
 */
public interface VehicleTypeDao extends BaseDao<VehicleType, Long> {
}
