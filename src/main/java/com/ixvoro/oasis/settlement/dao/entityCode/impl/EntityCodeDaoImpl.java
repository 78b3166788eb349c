/*
 * Repository for EntityCode rows whose one added query reads a row by name under a pessimistic
 * write lock, held until the transaction ends.
 */
package com.ixvoro.oasis.settlement.dao.entityCode.impl;

import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;
import com.ixvoro.oasis.settlement.common.entity.entityCode.EntityCode;
import com.ixvoro.oasis.settlement.dao.entityCode.EntityCodeDao;

import javax.persistence.LockModeType;

import org.springframework.stereotype.Repository;

@Repository
public class EntityCodeDaoImpl extends BaseDaoImpl<EntityCode, Long> implements EntityCodeDao {

    public EntityCodeDaoImpl() {
        super(EntityCode.class);
    }

    @Override
    public EntityCode getForUpdate(String name) {
        // The where clause uses the alias e, so from() must alias the entity as e; uniqueResult
        // gives null when no row matches.
        return getSession().createQuery(from() + " where e.name = :name", EntityCode.class)
                .setParameter("name", name).setLockMode(LockModeType.PESSIMISTIC_WRITE).uniqueResult();
    }
}
