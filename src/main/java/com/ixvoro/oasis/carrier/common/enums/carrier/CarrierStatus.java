package com.ixvoro.oasis.carrier.common.enums.carrier;

/**
 * Audit workflow state of a carrier: draft (DRARFT, spelled as the services use it), in audit,
 * audited, rejected, audited with its edited copy in audit (COPYAUDITING), and replaced by its
 * approved copy (INVALID). The transitions are held by {@link CarrierStatusEvent}.
 */
public enum CarrierStatus {
    DRARFT, AUDITING, AUDITED, REJECTED, COPYAUDITING, INVALID;

    /**
     * The status the event leads to from this one. Throws IllegalStateException when the event is
     * not permitted from this status (callers check {@link CarrierStatusEvent#permit} first).
     */
    public CarrierStatus getNext(CarrierStatusEvent event) {
        if (!event.permit(this)) {
            throw new IllegalStateException(event + " is not permitted from " + this);
        }
        return event.reachingStatus();
    }
}
