package com.ixvoro.oasis.carrier.common.so.security;

import com.ixvoro.oasis.carrier.util.page.BasePageSO;

/**
 * A BasePageSO subclass that declares no additional search criteria.
 */
public class UserProfileSO extends BasePageSO {

    private static final long serialVersionUID = 1L;
}
