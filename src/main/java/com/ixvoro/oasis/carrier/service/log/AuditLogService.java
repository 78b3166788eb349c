/*
 * Declares audit log access: the generic base operations on AuditLog with Long ids and AuditLogVO
 * views, plus a paged search by AuditLogSO.
 */
package com.ixvoro.oasis.carrier.service.log;

import com.ixvoro.oasis.carrier.common.entity.log.AuditLog;
import com.ixvoro.oasis.carrier.common.so.log.AuditLogSO;
import com.ixvoro.oasis.carrier.common.vo.log.AuditLogVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;

public interface AuditLogService extends BaseService<AuditLog, AuditLogVO, Long> {
    PageList<AuditLogVO> getPageList(AuditLogSO operationLogSO);

}
