/*
 * Hibernate data access for VehicleType, made only of the inherited BaseDaoImpl methods; the
 * constructor binds them to the VehicleType entity class.
 */
package com.ixvoro.oasis.carrier.dao.vehicle.impl;

import com.ixvoro.oasis.carrier.common.entity.vehicle.VehicleType;
import com.ixvoro.oasis.carrier.dao.vehicle.VehicleTypeDao;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;

import org.springframework.stereotype.Repository;

@Repository
public class VehicleTypeDaoImpl extends BaseDaoImpl<VehicleType, Long> implements VehicleTypeDao {

    public VehicleTypeDaoImpl() {
        super(VehicleType.class);
    }
}
