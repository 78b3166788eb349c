/*
 * Implements audit log access over the generic base service. afterConstruct registers AuditLogDao
 * and the AuditLog and AuditLogVO classes with the base class. getPageList pages the DAO by the
 * search object and maps the result with the inherited dozerBeanUtil into the class held in
 * entityVOClass.
 */
package com.ixvoro.oasis.carrier.service.log;

import com.ixvoro.oasis.carrier.common.entity.log.AuditLog;
import com.ixvoro.oasis.carrier.common.so.log.AuditLogSO;
import com.ixvoro.oasis.carrier.common.vo.log.AuditLogVO;
import com.ixvoro.oasis.carrier.dao.log.AuditLogDao;
import com.ixvoro.oasis.carrier.service.base.BaseServiceImpl;
import com.ixvoro.oasis.carrier.util.page.PageList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuditLogServiceImpl extends BaseServiceImpl<AuditLog, AuditLogVO, Long> implements AuditLogService {

    @Autowired
    private AuditLogDao auditLogDao;

    @Override
    public void afterConstruct() {
        super.setBaseDao(auditLogDao);
        super.setEntityClass(AuditLog.class);
        super.setEntityVOClass(AuditLogVO.class);
    }

    public PageList<AuditLogVO> getPageList(AuditLogSO pageSO){
        PageList<AuditLogVO> result = dozerBeanUtil.convertPageList( auditLogDao.getPageList(pageSO) ,entityVOClass);
        return result;
    }
}
