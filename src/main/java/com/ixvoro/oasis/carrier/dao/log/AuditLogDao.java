package com.ixvoro.oasis.carrier.dao.log;

import com.ixvoro.oasis.carrier.common.entity.log.AuditLog;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

/**
 * AuditLog data access; the BaseDao methods are all it needs.
 */
public interface AuditLogDao extends BaseDao<AuditLog, Long> {
}
