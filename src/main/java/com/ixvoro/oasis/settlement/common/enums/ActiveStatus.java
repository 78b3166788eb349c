package com.ixvoro.oasis.settlement.common.enums;

/**
 * Whether a record is in use (ACTIVE) or frozen.
 */
public enum ActiveStatus {
    ACTIVE, FROZEN
}
