package com.ixvoro.oasis.carrier.dao.sysLog;

/**
 * Writes system log lines.
 */
public interface SysLogDao {

    void log(String type, String description);
}
