/*
 * Spring repository for BusinessVehicleDriver adding nothing to BaseDaoImpl; the constructor's
 * class argument must match the type parameter, since inherited queries are built from it.
 */
package com.ixvoro.oasis.carrier.dao.business.impl;

import com.ixvoro.oasis.carrier.common.entity.business.BusinessVehicleDriver;
import com.ixvoro.oasis.carrier.dao.business.BusinessVehicleDriverDao;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;

import org.springframework.stereotype.Repository;

@Repository
public class BusinessVehicleDriverDaoImpl extends BaseDaoImpl<BusinessVehicleDriver, Long> implements BusinessVehicleDriverDao {

    public BusinessVehicleDriverDaoImpl() {
        super(BusinessVehicleDriver.class);
    }
}
