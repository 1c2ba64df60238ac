/*
 * Drives the acceptance step screen of ticket t9. openLoaded starts the screen through its own
 * toActivity launcher and waits for the loading calls. Each test then works the screen's views and
 * checks either the submit button's state or the signed pass request it sends. StepScreens
 * supplies the server answers and the signed-in user with a saved signature, which setUp and
 * tearDown put in place and clear around every test.
 */
package com.quatevik.ui.personwork.jobticket.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.utils.SignUtil;
import com.quatevik.R;
import com.quatevik.widget.MyItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StandIn;
import server.StandInServer;

/** Acceptance step: the picked result (not finished / finished) is sent with the pass. */
@RunWith(RobolectricTestRunner.class)
public class TickeAcceptanceActivityTest {
    private static final String COMPLETE = "/app/ticket/complete/accept";

    @Rule
    public StandIn standIn = new StandIn();
    private ActivityController<TickeAcceptanceActivity> controller;

    @Before
    public void setUp() {
        StepScreens.signIn();
    }

    @After
    public void tearDown() {
        StepScreens.signOut(controller);
    }

    /** Opens the acceptance step of ticket t9 and waits until its details and next executors are in. */
    private TickeAcceptanceActivity openLoaded() throws Exception {
        // toActivity only starts an intent from the host, so the test takes that intent back and
        // builds the screen from it, which keeps the extras exactly as the launcher sets them.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TickeAcceptanceActivity.Companion.toActivity(host, 3, "t9", "wf9", false, 9, 2, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(TickeAcceptanceActivity.class, intent).setup();
        TickeAcceptanceActivity activity = controller.get();
        // The button starts enabled in the layout: wait for the next executors, which set it.
        StandIn.waitFor(() -> "王工".equals(activity.<MyItemView>findViewById(R.id.mivConfirmPerson).getRightText())
                && StepScreens.request(standIn, "/app/ticket/detail") != null);
        return activity;
    }

    @Test
    public void thePickedResultIsSentWithThePass() throws Exception {
        // The common answers go in before openLoaded because the screen asks for its details and
        // executors while it is being set up; the complete answer only has to be there before
        // submit.
        StepScreens.answerCommon(standIn, "t9", 9, 3);
        standIn.answer(COMPLETE, 200, "{\"code\":\"1\",\"data\":null}");
        TickeAcceptanceActivity activity = openLoaded();
        Button submit = activity.findViewById(R.id.btnApply);
        assertTrue(submit.isEnabled());

        activity.findViewById(R.id.mivAcceptResult).performClick();
        // The result picker is a dialog whose content view holds the list as its first child; item
        // 0 is the not-finished result, which also relabels the time row.
        ListView results = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content))
                .getChildAt(0);
        results.performItemClick(null, 0, 0);
        assertEquals("未完工", activity.<MyItemView>findViewById(R.id.mivAcceptResult).getRightText());
        assertEquals("收工时间", activity.<MyItemView>findViewById(R.id.mivAcceptTime).getLeftText());

        submit.performClick();
        StandIn.waitFor(() -> activity.isFinishing());
        StandInServer.Recorded sent = StepScreens.request(standIn, COMPLETE);
        // The request's sign must equal SignUtil.sign over the exact body that was sent.
        assertEquals(SignUtil.sign(sent.body), sent.sign);
        JsonObject body = JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals("pass", body.get("actionCode").getAsString());
        // Picking item 0 sends acceptStatus 1, and the signature path is the one
        // StepScreens.signIn saved.
        assertEquals(1, body.get("acceptStatus").getAsInt());
        assertEquals("wf9", body.get("workflowId").getAsString());
        assertEquals("app/sign/zs.png", body.get("userSignImg").getAsString());
    }

    @Test
    public void untickingTheApproveBoxDisablesSubmit() throws Exception {
        StepScreens.answerCommon(standIn, "t9", 9, 3);
        TickeAcceptanceActivity activity = openLoaded();
        Button submit = activity.findViewById(R.id.btnApply);
        assertTrue(submit.isEnabled());

        // The approve box starts ticked, as the enabled submit shows; one click unticks it, which
        // changes the tip and disables submit, and no complete answer is set because nothing is
        // sent.
        activity.findViewById(R.id.cbArgreeExpand).performClick();
        assertEquals("审批不通过", activity.<TextView>findViewById(R.id.cbArgreeTips).getText().toString());
        assertFalse(submit.isEnabled());
    }
}
