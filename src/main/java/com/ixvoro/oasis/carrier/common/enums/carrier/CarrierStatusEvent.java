package com.ixvoro.oasis.carrier.common.enums.carrier;

import static com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus.AUDITED;
import static com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus.AUDITING;
import static com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus.COPYAUDITING;
import static com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus.DRARFT;
import static com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus.INVALID;
import static com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus.REJECTED;

import java.util.Arrays;
import java.util.List;

/**
 * Events that move a carrier between statuses. Each constant holds its target status and the
 * statuses it may fire from. PASSAPPRAVAL, FINISHAPPRAVAL and RETURN are applied by the audit to
 * a carrier in audit, PASSCOPIES to the original of an approved copy, which is in COPYAUDITING.
 */
public enum CarrierStatusEvent {
    SAVE(DRARFT, DRARFT),
    SAVE_SUBMIT(AUDITING, DRARFT),
    SUMBITAPPRAVAL(AUDITING, DRARFT, REJECTED),
    RECALL(DRARFT, AUDITING),
    PASSAPPRAVAL(AUDITING, AUDITING),
    FINISHAPPRAVAL(AUDITED, AUDITING),
    RETURN(REJECTED, AUDITING),
    SUBMITCOPIES(COPYAUDITING, AUDITED, COPYAUDITING),
    DELETECOPIES(AUDITED, AUDITED, COPYAUDITING),
    PASSCOPIES(INVALID, COPYAUDITING);

    private final CarrierStatus target;

    private final List<CarrierStatus> sources;

    CarrierStatusEvent(CarrierStatus target, CarrierStatus... sources) {
        this.target = target;
        this.sources = Arrays.asList(sources);
    }

    /** Whether this event may fire from the given status. */
    public boolean permit(CarrierStatus status) {
        return sources.contains(status);
    }

    /** The status this event leads to. */
    public CarrierStatus reachingStatus() {
        return target;
    }
}
