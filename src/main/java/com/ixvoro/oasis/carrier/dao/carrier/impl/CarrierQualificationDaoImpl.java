/*
 * Spring repository for CarrierQualification with only the inherited BaseDaoImpl methods; the
 * class given to super names the entity in every inherited query.
 */
package com.ixvoro.oasis.carrier.dao.carrier.impl;

import com.ixvoro.oasis.carrier.common.entity.carrier.CarrierQualification;
import com.ixvoro.oasis.carrier.dao.carrier.CarrierQualificationDao;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;

import org.springframework.stereotype.Repository;

@Repository
public class CarrierQualificationDaoImpl extends BaseDaoImpl<CarrierQualification, Long> implements CarrierQualificationDao {

    public CarrierQualificationDaoImpl() {
        super(CarrierQualification.class);
    }
}
