package com.ixvoro.oasis.carrier.common.enums.carrier;

/**
 * State of a business: NORMAL, or INVALID once its carrier was replaced by an approved copy.
 */
public enum BusinessStatus {
    NORMAL, INVALID;

    /** The status the event leads to from this one; an event without a target keeps it. */
    public BusinessStatus getNext(BusinessStatusEvent event) {
        BusinessStatus target = event.reachingStatus();
        return target == null ? this : target;
    }
}
