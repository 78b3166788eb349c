/*
 * Only BasePageSO's members apply; this class declares nothing beyond serialVersionUID.
 */
package com.ixvoro.oasis.carrier.common.so.business;

import com.ixvoro.oasis.carrier.util.page.BasePageSO;

public class BusinessVehicleDriverSO extends BasePageSO {

    private static final long serialVersionUID = 1L;
}
