package com.ixvoro.oasis.carrier.dao.vehicle;

import com.ixvoro.oasis.carrier.common.entity.vehicle.Driver;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

/**
 * Driver data access; the BaseDao methods are all it needs.
 */
public interface DriverDao extends BaseDao<Driver, Long> {
}
