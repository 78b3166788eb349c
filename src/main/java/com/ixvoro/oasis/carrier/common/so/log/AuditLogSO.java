/*
 * Declares nothing but serialVersionUID, so BasePageSO supplies every property.
 */
package com.ixvoro.oasis.carrier.common.so.log;

import com.ixvoro.oasis.carrier.util.page.BasePageSO;

public class AuditLogSO extends BasePageSO {

    private static final long serialVersionUID = 1L;
}
