/*
 * Covers the authorization step of a permit ticket. `open` registers replies for the shared ticket
 * load, the auth-level status, the next approval layer and the earlier approvers. It then builds
 * the screen through its companion `toActivity` and waits for all three to render. One test sends
 * the pass and checks the signed body. The other opens the screen in detail mode as the applicant
 * and revokes after confirming a dialog. `signIn` and `signOut` bracket each test.
 */
package com.quatevik.ui.personwork.jobticket.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

/** Permit authorization step: shows the earlier approvers and the next layer, sends the pass; the applicant can revoke. */
@RunWith(RobolectricTestRunner.class)
public class TicketWorkPermitAuthorizationActivityTest {
    /**
     * Path of the pass submission, used to register its reply and to find the recorded request.
     */
    private static final String COMPLETE = "/app/ticket/complete/auth";

    @Rule
    public StandIn standIn = new StandIn();
    private ActivityController<TicketWorkPermitAuthorizationActivity> controller;

    @Before
    public void setUp() {
        StepScreens.signIn();
    }

    @After
    public void tearDown() {
        StepScreens.signOut(controller);
    }

    /**
     * `detail` is passed through to the screen's intent and `applicant` to the shared ticket
     * answer; together they decide whether revoking is offered.
     */
    private TicketWorkPermitAuthorizationActivity open(boolean detail, String applicant) throws Exception {
        StepScreens.answerCommon(standIn, "t6", 6, 3, applicant);
        // Level 1 of 2 with `willFinish` false, so the screen still asks for a further approval
        // layer.
        standIn.answer("/app/ticket/workflow/authNodeStatus", 200,
                "{\"code\":\"1\",\"data\":{\"currLevel\":1,\"totalLevel\":2,\"willFinish\":false}}");
        // The layer's name becomes the left text and its tip the right text of the approve-person
        // cell.
        standIn.answer("/app/ticket/proc/next-auth-layer", 200,
                "{\"code\":\"1\",\"data\":{\"name\":\"二级审批\",\"tipText\":\"请选择二级审批人\"}}");
        // One earlier approver reply yields exactly one row, the count `open` waits for.
        standIn.answer("/app/ticket/view/proc/auth", 200,
                "{\"code\":\"1\",\"data\":[{\"bizDepartmentName\":\"安全部\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TicketWorkPermitAuthorizationActivity.Companion.toActivity(host, 3, "t6", "wf6", detail, 6, 1, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(TicketWorkPermitAuthorizationActivity.class, intent).setup();
        TicketWorkPermitAuthorizationActivity activity = controller.get();
        LinearLayout approvers = activity.findViewById(R.id.linearAuthorList);
        MyItemView layer = activity.findViewById(R.id.mivApprovePerson);
        // All three loads are asynchronous; reading views before they all arrive would race.
        StandIn.waitFor(() -> StepScreens.request(standIn, "/app/ticket/detail") != null
                && approvers.getChildCount() == 1 && "二级审批".equals(layer.getLeftText()));
        return activity;
    }

    @Test
    public void earlierApproversAndTheNextLayerAreShownAndThePassIsSent() throws Exception {
        TicketWorkPermitAuthorizationActivity activity = open(false, "u5");
        standIn.answer(COMPLETE, 200, "{\"code\":\"1\",\"data\":null}");
        LinearLayout approvers = activity.findViewById(R.id.linearAuthorList);
        assertEquals("安全部", ((TextView) approvers.getChildAt(0).findViewById(R.id.tvPersonName)).getText().toString());
        assertEquals("请选择二级审批人", activity.<MyItemView>findViewById(R.id.mivApprovePerson).getRightText());
        // The next layer is requested by ticket id.
        assertEquals("t6", StepScreens.request(standIn, "/app/ticket/proc/next-auth-layer").param("ticketId"));
        Button submit = activity.findViewById(R.id.btnApply);
        // The button starts enabled in the layout: wait for the next executors, then check it.
        StandIn.waitFor(() -> "王工".equals(activity.<MyItemView>findViewById(R.id.mivConfirmPerson).getRightText()));
        // Checked only after the next executor loads, because the layout already starts the button
        // enabled and an earlier check would prove nothing.
        assertTrue(submit.isEnabled());

        submit.performClick();
        StandIn.waitFor(() -> activity.isFinishing());
        StandInServer.Recorded sent = StepScreens.request(standIn, COMPLETE);
        assertEquals(SignUtil.sign(sent.body), sent.sign);
        JsonObject body = JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals("pass", body.get("actionCode").getAsString());
        assertEquals("wf6", body.get("workflowId").getAsString());
        // This step sends the signature as `userSignImg`, not the `sureUserSignImg` of the
        // register step.
        assertEquals("app/sign/zs.png", body.get("userSignImg").getAsString());
        assertEquals("u9", body.getAsJsonArray("nextExeUsers").get(0).getAsJsonObject().get("userId").getAsString());
    }

    @Test
    public void theApplicantRevokesTheTicketAfterConfirming() throws Exception {
        // Detail mode with applicant u1 makes the cancel button visible, which the next assertion
        // relies on.
        TicketWorkPermitAuthorizationActivity activity = open(true, "u1");
        standIn.answer("/app/ticket/revoke", 200, "{\"code\":\"1\",\"data\":null}");
        Button cancel = activity.findViewById(R.id.btnCancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());

        cancel.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The right button of the confirmation dialog confirms; the revoke call is made only after
        // it.
        dialog.findViewById(R.id.tv_dialog_right).performClick();
        StandIn.waitFor(() -> activity.isFinishing());
        assertEquals("t6", StepScreens.request(standIn, "/app/ticket/revoke").param("id"));
        // The dialog is dismissed as part of the revoke, not left over the finishing screen.
        assertFalse(dialog.isShowing());
    }
}
