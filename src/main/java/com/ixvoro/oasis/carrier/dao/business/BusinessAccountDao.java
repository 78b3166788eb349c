package com.ixvoro.oasis.carrier.dao.business;

import com.ixvoro.oasis.carrier.common.entity.business.BusinessAccount;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

/**
 * BusinessAccount data access; the BaseDao methods are all it needs.
 */
public interface BusinessAccountDao extends BaseDao<BusinessAccount, Long> {
}
