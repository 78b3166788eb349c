/*
 * Extends BasePageSO with three carrier criteria: the login user's id, an audited flag and an
 * active status.
 */
package com.ixvoro.oasis.carrier.common.so.carrier;

import com.ixvoro.oasis.carrier.util.page.BasePageSO;
import com.ixvoro.oasis.settlement.common.enums.ActiveStatus;

public class CarrierSO extends BasePageSO {

    private static final long serialVersionUID = 1L;

    private Long loginUserId;

    /**
     * This is a Boolean wrapper, so it has three states: true, false, or null when not set.
     */
    private Boolean auditedCarrier;

    /**
     * This is null when the caller sets no active status.
     */
    private ActiveStatus activeStatus;

    public Long getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(Long loginUserId) {
        this.loginUserId = loginUserId;
    }

    public Boolean getAuditedCarrier() {
        return auditedCarrier;
    }

    public void setAuditedCarrier(Boolean auditedCarrier) {
        this.auditedCarrier = auditedCarrier;
    }

    public ActiveStatus getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(ActiveStatus activeStatus) {
        this.activeStatus = activeStatus;
    }
}
