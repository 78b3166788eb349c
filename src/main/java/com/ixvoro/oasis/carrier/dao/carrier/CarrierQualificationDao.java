package com.ixvoro.oasis.carrier.dao.carrier;

import com.ixvoro.oasis.carrier.common.entity.carrier.CarrierQualification;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

/**
 * CarrierQualification data access; the BaseDao methods are all it needs.
 */
public interface CarrierQualificationDao extends BaseDao<CarrierQualification, Long> {
}
