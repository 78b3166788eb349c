/*
 * Spring repository for AuditLog; BaseDaoImpl supplies every method, with queries naming the class
 * given to super.
 */
package com.ixvoro.oasis.carrier.dao.log.impl;

import com.ixvoro.oasis.carrier.common.entity.log.AuditLog;
import com.ixvoro.oasis.carrier.dao.log.AuditLogDao;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;

import org.springframework.stereotype.Repository;

@Repository
public class AuditLogDaoImpl extends BaseDaoImpl<AuditLog, Long> implements AuditLogDao {

    public AuditLogDaoImpl() {
        super(AuditLog.class);
    }
}
