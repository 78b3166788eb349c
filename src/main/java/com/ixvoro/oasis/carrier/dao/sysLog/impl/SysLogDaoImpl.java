/*
 * Writes each log call through the Hibernate session bound to the caller's context, so the row
 * commits or rolls back with the caller's transaction.
 */
package com.ixvoro.oasis.carrier.dao.sysLog.impl;

import com.ixvoro.oasis.carrier.common.entity.sysLog.SysLog;
import com.ixvoro.oasis.carrier.dao.sysLog.SysLogDao;

import java.util.Date;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Stores each line as a SysLog row stamped with the current time.
 */
@Repository
public class SysLogDaoImpl implements SysLogDao {

    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public void log(String type, String description) {
        SysLog sysLog = new SysLog();
        sysLog.setType(type);
        sysLog.setDescription(description);
        sysLog.setCreateTime(new Date());
        // getCurrentSession throws when no session is bound to the current context, so log must
        // run inside a transaction; the insert may wait until that session flushes.
        sessionFactory.getCurrentSession().save(sysLog);
    }
}
