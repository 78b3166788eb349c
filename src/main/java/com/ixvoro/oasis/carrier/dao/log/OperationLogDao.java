package com.ixvoro.oasis.carrier.dao.log;

import com.ixvoro.oasis.carrier.common.entity.log.OperationLog;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

/**
 * OperationLog data access; the BaseDao methods are all it needs.
 */
public interface OperationLogDao extends BaseDao<OperationLog, Long> {
}
