/*
 * Contributes no criteria of its own beyond what BasePageSO provides.
 */
package com.ixvoro.oasis.carrier.common.so.sample;

import com.ixvoro.oasis.carrier.util.page.BasePageSO;

public class SampleSO extends BasePageSO {

    private static final long serialVersionUID = 1L;
}
