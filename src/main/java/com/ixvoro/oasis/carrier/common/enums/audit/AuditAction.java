package com.ixvoro.oasis.carrier.common.enums.audit;

/**
 * Outcome of an audit step. The constant name is what the process variables hold.
 */
public enum AuditAction {
    APPROVE, REJECT
}
