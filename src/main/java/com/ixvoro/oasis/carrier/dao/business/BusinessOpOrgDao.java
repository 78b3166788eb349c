package com.ixvoro.oasis.carrier.dao.business;

import com.ixvoro.oasis.carrier.common.entity.business.BusinessOpOrg;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

/**
 * BusinessOpOrg data access; the BaseDao methods are all it needs.
 */
public interface BusinessOpOrgDao extends BaseDao<BusinessOpOrg, Long> {
}
