package com.ixvoro.oasis.settlement.common.enums.security;

/**
 * Kind of a role. DATA roles grant rights on data (an operating organisation, an audit level).
 */
public enum RoleType {
    DATA
}
