/*
 * Spring repository for OpOrganization adding a root lookup to the inherited BaseDaoImpl methods.
 */
package com.ixvoro.oasis.carrier.dao.oporganization.impl;

import com.ixvoro.oasis.carrier.common.entity.oporganization.OpOrganization;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;
import com.ixvoro.oasis.carrier.dao.oporganization.OpOrganizationDao;

import org.springframework.stereotype.Repository;

@Repository
public class OpOrganizationDaoImpl extends BaseDaoImpl<OpOrganization, Long> implements OpOrganizationDao {

    public OpOrganizationDaoImpl() {
        super(OpOrganization.class);
    }

    @Override
    public OpOrganization getRootOgz() {
        // If several organisations have no parent the lowest id wins; if none has, first returns
        // null.
        return first(getSession().createQuery(from() + " where e.parentId is null order by e.id", OpOrganization.class));
    }
}
