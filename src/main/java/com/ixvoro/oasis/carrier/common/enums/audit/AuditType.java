package com.ixvoro.oasis.carrier.common.enums.audit;

/**
 * Kind of audit. The constant name is the Activiti process definition key.
 */
public enum AuditType {
    CARRIERINFOAUDIT, CARRIERCONTRACTAUDIT
}
