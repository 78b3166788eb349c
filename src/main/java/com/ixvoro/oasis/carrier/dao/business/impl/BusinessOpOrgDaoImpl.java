/*
 * Spring repository for BusinessOpOrg with only the inherited BaseDaoImpl methods, whose queries
 * and lookups all use the class given to super.
 */
package com.ixvoro.oasis.carrier.dao.business.impl;

import com.ixvoro.oasis.carrier.common.entity.business.BusinessOpOrg;
import com.ixvoro.oasis.carrier.dao.business.BusinessOpOrgDao;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;

import org.springframework.stereotype.Repository;

@Repository
public class BusinessOpOrgDaoImpl extends BaseDaoImpl<BusinessOpOrg, Long> implements BusinessOpOrgDao {

    public BusinessOpOrgDaoImpl() {
        super(BusinessOpOrg.class);
    }
}
