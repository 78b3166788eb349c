/*
 * Spring repository for ContractAudit that inherits all of its data access from BaseDaoImpl, keyed
 * to the class passed to super.
 */
package com.ixvoro.oasis.carrier.dao.contractAudit.impl;

import com.ixvoro.oasis.carrier.common.entity.contractAudit.ContractAudit;
import com.ixvoro.oasis.carrier.dao.contractAudit.ContractAuditDao;
import com.ixvoro.oasis.carrier.dao.base.impl.BaseDaoImpl;

import org.springframework.stereotype.Repository;

@Repository
public class ContractAuditDaoImpl extends BaseDaoImpl<ContractAudit, Long> implements ContractAuditDao {

    public ContractAuditDaoImpl() {
        super(ContractAudit.class);
    }
}
