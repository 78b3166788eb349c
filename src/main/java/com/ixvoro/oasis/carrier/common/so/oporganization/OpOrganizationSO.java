/*
 * An empty BasePageSO subclass that carries only the inherited criteria.
 */
package com.ixvoro.oasis.carrier.common.so.oporganization;

import com.ixvoro.oasis.carrier.util.page.BasePageSO;

public class OpOrganizationSO extends BasePageSO {

    private static final long serialVersionUID = 1L;
}
