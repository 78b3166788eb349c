package com.ixvoro.oasis.carrier.util.page;

/**
 * Sort direction of a page query.
 */
public enum OrderType {
    ASC, DESC
}
