/*
 * Opens TaskDelayActivity with task "t5" and its present deadline, then fills the form: the reason
 * from a list dialog, where "其他" reveals a field for a typed reason, the time from a picker, and
 * the typed text as an InputActivity result. Submit stays disabled until that typed reason
 * arrives, and the sent parameters are read once the screen is finishing.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.quatevik.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** Asking for a later deadline: a reason from the list (or typed for "其他") and the new time. */
@RunWith(RobolectricTestRunner.class)
public class TaskDelayActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void delayIsRequestedWithReasonAndNewDeadline() throws Exception {
        // Registered up front; the screen finishing after submit is what the test waits on.
        standIn.answer("/app/task/task-delay", 200, Tc.ok("{}"));
        Activity host = tc.host();
        // The deadline given here is what the picker opens on, so confirming it unchanged sends
        // this same time back.
        TaskDelayActivity.Companion.toActivity(host, "t5", "2030-05-01 10:00:00");
        TaskDelayActivity activity = tc.openNext(host, TaskDelayActivity.class);

        activity.findViewById(R.id.mivSelectDelayReason).performClick();
        Tc.pick("其他");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llOtherReason).getVisibility());
        activity.findViewById(R.id.mivSelectEndTime).performClick();
        // the picker opens on the present deadline
        Tc.confirmPicker(activity);
        // After "其他", a reason and a time alone do not enable submit; the typed reason is still
        // required.
        assertFalse(activity.findViewById(R.id.btnSubmit).isEnabled());
        activity.findViewById(R.id.tvDistributeReason).performClick();
        Tc.typeInto(activity, "等待配件到货");
        assertTrue(activity.findViewById(R.id.btnSubmit).isEnabled());

        activity.findViewById(R.id.btnSubmit).performClick();
        StandIn.waitFor(activity::isFinishing);
        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("t5", request.param("id"));
        // The seconds are dropped: "2030-05-01 10:00:00" goes in and "2030-05-01 10:00" is sent.
        assertEquals("2030-05-01 10:00", request.param("delayTime"));
        // The typed text is sent as the reason rather than the list entry "其他".
        assertEquals("等待配件到货", request.param("delayReason"));
    }
}
