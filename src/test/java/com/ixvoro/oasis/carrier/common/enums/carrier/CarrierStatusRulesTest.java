/*
 * Unit-tests the carrier and business status enums without a Spring context. Checked events are
 * tested pair by pair: permit(from) must agree with getNext, which gives the target for a
 * permitted pair and throws IllegalStateException otherwise. The other events are tested only
 * through reachingStatus.
 */
package com.ixvoro.oasis.carrier.common.enums.carrier;

import static com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus.AUDITED;
import static com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus.AUDITING;
import static com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus.COPYAUDITING;
import static com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus.DRARFT;
import static com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus.INVALID;
import static com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatus.REJECTED;
import static com.ixvoro.oasis.carrier.common.enums.carrier.CarrierStatusEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The carrier status transition tables: each event, the statuses it is permitted from, and where it leads.
 */
public class CarrierStatusRulesTest {

    /**
     * A permitted row must pass both checks; the message names the event and the starting status,
     * so a failure points at the row.
     */
    private static void row(CarrierStatusEvent event, CarrierStatus from, CarrierStatus to) {
        assertTrue(event + " from " + from, event.permit(from));
        assertEquals(event + " from " + from, to, from.getNext(event));
    }

    private static void refused(CarrierStatusEvent event, CarrierStatus from) {
        assertFalse(event + " from " + from, event.permit(from));
        // fail raises AssertionError, which this catch does not take, so a returned status still
        // fails the test, as does any exception other than IllegalStateException.
        try {
            from.getNext(event);
            fail(event + " from " + from + " gave a next status");
        } catch (IllegalStateException expected) {
            // refused rows have no next status
        }
    }

    @Test
    public void checkedEventsFollowTheTable() {
        // SAVE, and further down SUBMITCOPIES from COPYAUDITING and DELETECOPIES from AUDITED,
        // leave the status unchanged.
        row(SAVE, DRARFT, DRARFT);
        row(SAVE_SUBMIT, DRARFT, AUDITING);
        row(SUMBITAPPRAVAL, DRARFT, AUDITING);
        row(SUMBITAPPRAVAL, REJECTED, AUDITING);
        row(RECALL, AUDITING, DRARFT);
        row(SUBMITCOPIES, AUDITED, COPYAUDITING);
        row(SUBMITCOPIES, COPYAUDITING, COPYAUDITING);
        row(DELETECOPIES, AUDITED, AUDITED);
        row(DELETECOPIES, COPYAUDITING, AUDITED);
    }

    @Test
    public void checkedEventsRefuseOtherStatuses() {
        // One refused status per event is sampled, not every status outside the table.
        refused(SAVE, AUDITING);
        refused(SAVE_SUBMIT, REJECTED);
        refused(SUMBITAPPRAVAL, AUDITED);
        refused(RECALL, DRARFT);
        refused(SUBMITCOPIES, INVALID);
        refused(DELETECOPIES, AUDITING);
    }

    @Test
    public void uncheckedEventsReachTheirTarget() {
        // These events are not checked through permit or getNext here.
        assertEquals(AUDITING, PASSAPPRAVAL.reachingStatus());
        assertEquals(AUDITED, FINISHAPPRAVAL.reachingStatus());
        assertEquals(REJECTED, RETURN.reachingStatus());
        assertEquals(INVALID, PASSCOPIES.reachingStatus());
    }

    @Test
    public void businessStatusRules() {
        // DELETECOPIESCARRIES keeps NORMAL and INVALID as they are, while
        // FINISHCOPIESCARRIESAPPRAVAL leads from NORMAL to its reaching status INVALID.
        assertEquals(BusinessStatus.NORMAL, BusinessStatus.NORMAL.getNext(BusinessStatusEvent.DELETECOPIESCARRIES));
        assertEquals(BusinessStatus.INVALID, BusinessStatus.INVALID.getNext(BusinessStatusEvent.DELETECOPIESCARRIES));
        assertEquals(BusinessStatus.INVALID, BusinessStatusEvent.FINISHCOPIESCARRIESAPPRAVAL.reachingStatus());
        assertEquals(BusinessStatus.INVALID, BusinessStatus.NORMAL.getNext(BusinessStatusEvent.FINISHCOPIESCARRIESAPPRAVAL));
    }
}
