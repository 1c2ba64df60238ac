/*
 * Opens the screen for a ticket whose supervision did not pass and checks that it shows both the
 * ticket's fields and the supervisor's reason. The ticket fields come from the shared answers for
 * t100. The reason is the `remark` of the supervision-log reply. The test polls until both have
 * reached the views.
 */
package com.quatevik.ui.personwork.jobticket.apply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quatevik.R;
import com.quatevik.widget.MyItemView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;

/** A finished ticket whose supervision did not pass shows the ticket and the supervisor's reason. */
@RunWith(RobolectricTestRunner.class)
public class TicketReviewUnPassActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    private ActivityController<TicketReviewUnPassActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void showsTheTicketAndTheUnpassReason() throws Exception {
        // Supplies the ticket load for t100; the serial number and applicant checked below come
        // from these shared answers.
        StepScreens.answerCommon(standIn, "t100", 100, 3);
        // The screen reads `data.remark` from this reply into the reason view.
        standIn.answer("/app/ticket/view/supervision-log", 200,
                "{\"code\":\"1\",\"data\":{\"remark\":\"气体检测记录缺失\"}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is built from the intent `toActivity` starts, so its extras are parsed as in
        // the app.
        TicketReviewUnPassActivity.Companion.toActivity(host, 3, "t100", "wf100", true, 100, 1, 2);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(TicketReviewUnPassActivity.class, intent).setup();
        TicketReviewUnPassActivity activity = controller.get();
        TextView reason = activity.findViewById(R.id.tvUnPassReason);
        MyItemView serial = activity.findViewById(R.id.mivSerialNumber);
        // Both loads finish independently, so the test waits for a non-empty reason and the serial
        // number before asserting.
        StandIn.waitFor(() -> reason.getText().length() > 0 && "ZY-100".equals(serial.getRightText()));

        assertEquals("气体检测记录缺失", reason.getText().toString());
        // The supervision log is requested by ticket id, not workflow id.
        assertEquals("t100", StepScreens.request(standIn, "/app/ticket/view/supervision-log").param("id"));
        assertEquals("李四", activity.<MyItemView>findViewById(R.id.mivApplyPerson).getRightText());
    }
}
