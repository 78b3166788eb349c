/*
 * Spring repository for OperationLog; all data access is inherited from BaseDaoImpl and runs
 * against the class given to super.
 */
package com.ixvoro.oasis.carrier.dao.log.impl;

import com.ixvoro.oasis.carrier.common.entity.log.OperationLog;
import com.ixvoro.oasis.carrier.dao.log.OperationLogDao;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;

import org.springframework.stereotype.Repository;

@Repository
public class OperationLogDaoImpl extends BaseDaoImpl<OperationLog, Long> implements OperationLogDao {

    public OperationLogDaoImpl() {
        super(OperationLog.class);
    }
}
