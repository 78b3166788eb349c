package com.ixvoro.oasis.carrier.common.enums.business;

/**
 * Kind of a business. The constant name is the entity-code name its business codes are
 * generated from.
 */
public enum BusinessType {
    TRUNK, DISTRIBUTION
}
