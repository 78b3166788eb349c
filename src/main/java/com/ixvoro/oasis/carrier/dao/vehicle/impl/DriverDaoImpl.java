/*
 * Hibernate data access for Driver, made only of the inherited BaseDaoImpl methods; the
 * constructor binds them to the Driver entity class.
 */
package com.ixvoro.oasis.carrier.dao.vehicle.impl;

import com.ixvoro.oasis.carrier.common.entity.vehicle.Driver;
import com.ixvoro.oasis.carrier.dao.vehicle.DriverDao;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;

import org.springframework.stereotype.Repository;

@Repository
public class DriverDaoImpl extends BaseDaoImpl<Driver, Long> implements DriverDao {

    public DriverDaoImpl() {
        super(Driver.class);
    }
}
