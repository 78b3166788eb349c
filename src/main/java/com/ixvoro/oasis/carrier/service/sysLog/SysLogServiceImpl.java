/*
 * Operation logging service that passes each call's type and description straight to the injected
 * SysLogDao, with no checks or changes of its own.
 */
package com.ixvoro.oasis.carrier.service.sysLog;

import com.ixvoro.oasis.carrier.dao.sysLog.SysLogDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Description: operation log service implement
 */
@Service
public class SysLogServiceImpl implements SysLogService {

    @Autowired
    private SysLogDao sysLogDao;

    @Override
    public void log(String type,String description) {
        sysLogDao.log(type,description);
    }
}
