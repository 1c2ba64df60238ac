/*
 * Covers the register-and-sign step of a permit ticket. Submit starts disabled and is enabled only
 * after a registration signature comes back from the signature pad as a HandWriteEvent. The pass
 * then carries the signed-in user's saved signature, the new registration signature and the next
 * executor. A second test runs the shared reject sequence against the same endpoint.
 */
package com.quatevik.ui.personwork.jobticket.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.utils.SignUtil;
import android.king.signature.PaintActivity;

import com.quatevik.R;
import com.quatevik.event.HandWriteEvent;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.widget.MyItemView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;
import server.StandInServer;

/** Register-and-sign step: a registration signature is needed, then the signatures are sent. */
@RunWith(RobolectricTestRunner.class)
public class TicketRegisterSignActivityTest {
    /**
     * Pass and reject both go here and are told apart by actionCode.
     */
    private static final String COMPLETE = "/app/ticket/complete/sign";

    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Destroyed in tearDown, after the saved signature has been cleared.
     */
    private ActivityController<TicketRegisterSignActivity> controller;

    @Before
    public void setUp() {
        StepScreens.signIn();
    }

    @After
    public void tearDown() {
        StepScreens.signOut(controller);
    }

    @Test
    public void aRegistrationSignatureIsNeededThenTheSignaturesAreSent() throws Exception {
        StepScreens.answerCommon(standIn, "t8", 8, 3);
        standIn.answer(COMPLETE, 200, "{\"code\":\"1\",\"data\":null}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Launches ticket t8 on workflow wf8; the workflow id comes back in the sent body.
        TicketRegisterSignActivity.Companion.toActivity(host, 3, "t8", "wf8", false, 8, 2, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(TicketRegisterSignActivity.class, intent).setup();
        TicketRegisterSignActivity activity = controller.get();
        MyItemView next = activity.findViewById(R.id.mivConfirmPerson);
        // Waits for both the executor from riskPrevAgent and the detail request, so the screen is
        // fully bound before submit is checked.
        StandIn.waitFor(() -> "王工".equals(next.getRightText())
                && StepScreens.request(standIn, "/app/ticket/detail") != null);
        Button submit = activity.findViewById(R.id.btnApply);
        // There is no registration signature yet, so nothing may be sent.
        assertFalse(submit.isEnabled());

        // The add cell of the signature grid opens the signature pad for a registration signature (type 2).
        RecyclerView signs = activity.findViewById(R.id.rvRegisterSignInImages);
        ScreenRows.row(signs, 0).performClick();
        Intent pad = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintActivity.class.getName(), pad.getComponent().getClassName());
        // Type 2 marks a registration signature, and the pad's result below comes back with the
        // same type.
        assertEquals(2, pad.getIntExtra("type", 0));
        // The last argument is the path the body sends as userSignImg; the event is handled at
        // once, so submit is enabled on the next line.
        EventBus.getDefault().post(new HandWriteEvent(true, "/tmp/w1.png", "w1.png", 2, "app/sign/w1.png"));
        assertTrue(submit.isEnabled());
        // The new signature cell joins the add cell, giving two items.
        assertEquals(2, signs.getAdapter().getItemCount());
        submit.performClick();
        StandIn.waitFor(() -> activity.isFinishing());
        StandInServer.Recorded sent = StepScreens.request(standIn, COMPLETE);
        assertEquals(SignUtil.sign(sent.body), sent.sign);
        JsonObject body = JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals("pass", body.get("actionCode").getAsString());
        assertEquals("wf8", body.get("workflowId").getAsString());
        // sureUserSignImg is the path saved by StepScreens.signIn, not the one from the pad.
        assertEquals("app/sign/zs.png", body.get("sureUserSignImg").getAsString());
        assertEquals("app/sign/w1.png", body.getAsJsonArray("signs").get(0).getAsJsonObject().get("userSignImg").getAsString());
        assertEquals("u9", body.getAsJsonArray("nextExeUsers").get(0).getAsJsonObject().get("userId").getAsString());
    }

    @Test
    public void aRejectionAfterTickingTheApproveBoxAgainSendsTheRejectStage() throws Exception {
        StepScreens.answerCommon(standIn, "t8", 8, 3);
        StepScreens.answerOneRejectStage(standIn);
        standIn.answer(COMPLETE, 200, "{\"code\":\"1\",\"data\":null}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TicketRegisterSignActivity.Companion.toActivity(host, 3, "t8", "wf8", false, 8, 2, 1);
        controller = Robolectric.buildActivity(TicketRegisterSignActivity.class, shadowOf(host).getNextStartedActivity()).setup();

        // Runs the same sequence as the disclosure step, but against the sign endpoint.
        assertEquals("backApply", StepScreens.rejectAfterRetick(standIn, controller.get(), COMPLETE).get("actionCode").getAsString());
    }
}
