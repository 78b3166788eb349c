package com.ixvoro.oasis.carrier.common.enums.carrier;

/**
 * Events on the businesses of a carrier whose copy is deleted (status kept) or finally approved
 * (INVALID).
 */
public enum BusinessStatusEvent {
    DELETECOPIESCARRIES(null),
    FINISHCOPIESCARRIESAPPRAVAL(BusinessStatus.INVALID);

    private final BusinessStatus target;

    BusinessStatusEvent(BusinessStatus target) {
        this.target = target;
    }

    /** The status this event leads to, or null when the business keeps its status. */
    public BusinessStatus reachingStatus() {
        return target;
    }
}
