package com.ixvoro.oasis.carrier.service.sysLog;

/**
 * Description: operation log service interface
 */
public interface SysLogService {

    /**
     * Records one operation log entry with the given type and description.
     */
    public void log(String type,String description);
}
