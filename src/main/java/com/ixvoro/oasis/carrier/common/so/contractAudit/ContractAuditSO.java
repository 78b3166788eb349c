/*
 * A bare BasePageSO subclass whose criteria all come from the superclass.
 */
package com.ixvoro.oasis.carrier.common.so.contractAudit;

import com.ixvoro.oasis.carrier.util.page.BasePageSO;

public class ContractAuditSO extends BasePageSO {

    private static final long serialVersionUID = 1L;
}
