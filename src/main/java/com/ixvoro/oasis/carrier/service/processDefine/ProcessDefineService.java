/*
 * Service contract for the carrier audit workflow, extending BaseService for ProcessDefine
 * entities. It pages process definitions, process instances and carriers awaiting audit. It runs
 * the submit, audit and draw-back steps on a carrier together with an audit log entry under a
 * parent AuditType. It also deploys definitions, passes AuditVO decisions to the engine and
 * returns diagram URLs.
 */
package com.ixvoro.oasis.carrier.service.processDefine;

import com.ixvoro.oasis.carrier.common.entity.processDefine.ProcessDefine;
import com.ixvoro.oasis.carrier.common.enums.audit.AuditType;
import com.ixvoro.oasis.carrier.common.so.carrier.CarrierSO;
import com.ixvoro.oasis.carrier.common.so.processDefine.ProcessDefineSO;
import com.ixvoro.oasis.carrier.common.vo.carrier.CarrierVO;
import com.ixvoro.oasis.carrier.common.vo.log.AuditLogVO;
import com.ixvoro.oasis.carrier.common.vo.processDefine.AuditVO;
import com.ixvoro.oasis.carrier.common.vo.processDefine.ProcessDefineVO;
import com.ixvoro.oasis.carrier.common.vo.processDefine.ProcessInstanceVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;

import java.util.List;
import java.util.Set;

public interface ProcessDefineService extends BaseService<ProcessDefine, ProcessDefineVO,Long> {

	PageList<ProcessDefineVO> getPageList(ProcessDefineSO processDefineSO);

	void audit(CarrierVO carrierVO, AuditLogVO auditLogVO, AuditType parent);

	void submitToAudit(CarrierVO carrierVO, AuditLogVO auditLogVO,
			AuditType parent);

	PageList<CarrierVO> getAuditPageList(CarrierSO carrierSO);

	void drawBack(CarrierVO carrierVO, AuditLogVO auditLogVO, AuditType parent);

    String deploy(ProcessDefineVO processDefineVO);

    PageList<ProcessInstanceVO> getPageListForInstances(ProcessDefineSO processDefineSO);

    /**
     * Takes the parent audit type as a String, whereas the audit, submit and draw-back methods
     * take an AuditType.
     */
    List<Long> getAuditObjectIDsBy(String parent);

    boolean engineAudit(AuditVO audit);

    void deleteTask(AuditVO audit); 	

    /**
     * Returned as a Set, so each role id appears at most once.
     */
    Set<Long> getCurrentUserOrganiztionRoles();

    String getProcessDefineDiagramUrl(ProcessDefineVO processDefineVO);

    String getProcessInstanceDiagramUrl(String processInstanceId);

    void submitToEngine(AuditVO audit);

}
