package com.ixvoro.oasis.settlement.dao.entityCode;

import com.ixvoro.oasis.carrier.dao.base.BaseDao;
import com.ixvoro.oasis.settlement.common.entity.entityCode.EntityCode;

public interface EntityCodeDao extends BaseDao<EntityCode, Long> {

    /** The entity-code row of that name, read under a pessimistic write lock; null when none. */
    EntityCode getForUpdate(String name);
}
