/*
 * Declares the contract audit service. It offers the generic base operations for ContractAudit
 * entities with Long ids and ContractAuditVO views, plus a paged query driven by a ContractAuditSO
 * search object.
 */
package com.ixvoro.oasis.carrier.service.contractAudit;

import com.ixvoro.oasis.carrier.common.entity.contractAudit.ContractAudit;
import com.ixvoro.oasis.carrier.common.so.contractAudit.ContractAuditSO;
import com.ixvoro.oasis.carrier.common.vo.contractAudit.ContractAuditVO;
import com.ixvoro.oasis.carrier.service.base.BaseService;
import com.ixvoro.oasis.carrier.util.page.PageList;

public interface ContractAuditService extends BaseService<ContractAudit, ContractAuditVO, Long> {
    PageList<ContractAuditVO> getPageList(ContractAuditSO contractAuditSO);
}
