/*
 * Carries no criteria beyond those inherited from BasePageSO.
 */
package com.ixvoro.oasis.carrier.common.so.carrier;

import com.ixvoro.oasis.carrier.util.page.BasePageSO;

public class CarrierQualificationSO extends BasePageSO {

    private static final long serialVersionUID = 1L;
}
