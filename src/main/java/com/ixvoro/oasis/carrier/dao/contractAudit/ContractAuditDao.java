package com.ixvoro.oasis.carrier.dao.contractAudit;

import com.ixvoro.oasis.carrier.common.entity.contractAudit.ContractAudit;
import com.ixvoro.oasis.carrier.dao.base.BaseDao;

/**
 * ContractAudit data access; the BaseDao methods are all it needs.
 */
public interface ContractAuditDao extends BaseDao<ContractAudit, Long> {
}
