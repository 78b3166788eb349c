/*
 * Spring repository for BusinessAccount that adds nothing to BaseDaoImpl; the class passed to
 * super is the one every inherited query and get names.
 */
package com.ixvoro.oasis.carrier.dao.business.impl;

import com.ixvoro.oasis.carrier.common.entity.business.BusinessAccount;
import com.ixvoro.oasis.carrier.dao.business.BusinessAccountDao;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;

import org.springframework.stereotype.Repository;

@Repository
public class BusinessAccountDaoImpl extends BaseDaoImpl<BusinessAccount, Long> implements BusinessAccountDao {

    public BusinessAccountDaoImpl() {
        super(BusinessAccount.class);
    }
}
