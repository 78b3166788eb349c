package com.ixvoro.oasis.carrier.common.so.vehicle;

import com.ixvoro.oasis.carrier.util.page.BasePageSO;

/**
 * Adds nothing to BasePageSO; only superclass properties can be set.
 */
public class VehicleSO extends BasePageSO {

    private static final long serialVersionUID = 1L;
}
