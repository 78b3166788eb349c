package com.ixvoro.oasis.carrier.dao.oporganization;

import com.ixvoro.oasis.carrier.common.entity.oporganization.OpOrganization;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

public interface OpOrganizationDao extends BaseDao<OpOrganization, Long> {

    /** The root organisation (the one without parent). */
    OpOrganization getRootOgz();
}
