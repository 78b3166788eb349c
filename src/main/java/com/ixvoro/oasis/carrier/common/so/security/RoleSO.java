package com.ixvoro.oasis.carrier.common.so.security;

import com.ixvoro.oasis.carrier.util.page.BasePageSO;

/**
 * Holds no fields of its own; BasePageSO supplies all its properties.
 */
public class RoleSO extends BasePageSO {

    private static final long serialVersionUID = 1L;
}
