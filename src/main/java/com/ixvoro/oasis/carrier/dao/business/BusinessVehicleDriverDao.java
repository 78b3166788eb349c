package com.ixvoro.oasis.carrier.dao.business;

import com.ixvoro.oasis.carrier.common.entity.business.BusinessVehicleDriver;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

/**
 * BusinessVehicleDriver data access; the BaseDao methods are all it needs.
 */
public interface BusinessVehicleDriverDao extends BaseDao<BusinessVehicleDriver, Long> {
}
