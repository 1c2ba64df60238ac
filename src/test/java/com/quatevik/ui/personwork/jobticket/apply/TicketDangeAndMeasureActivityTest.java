/*
 * Exercises the dangers-and-measures step of a permit ticket. open signs a user in and registers
 * the common ticket answers, plus a precaution list of one unconfirmed entry and one supplied by
 * the caller. It then launches the screen through its companion launcher and waits until the list,
 * the ticket detail request and the next executor have all arrived. The tests drive the screen by
 * posting events on EventBus as the detail and add screens would, then read the body sent to the
 * complete endpoint. The controller is kept so that tearDown can clear the saved signature and
 * destroy the screen.
 */
package com.quatevik.ui.personwork.jobticket.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.utils.SignUtil;
import com.quatevik.R;
import com.quatevik.event.AddSafetyPrecautionEvent;
import com.quatevik.event.SetSafetyPrecautionsEvent;
import com.quatevik.ui.personwork.bean.SafetyPrecautionsBean;
import com.quatevik.ui.personwork.jobticket.detail.SafetyPrecautionsDetailActivity;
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

/** Dangers and measures step: the ticket's precautions come from the server, all must be confirmed before passing. */
@RunWith(RobolectricTestRunner.class)
public class TicketDangeAndMeasureActivityTest {
    /**
     * Pass and reject are both posted to this one path and are told apart by actionCode.
     */
    private static final String COMPLETE = "/app/ticket/complete/riskPrev";

    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Stays null if a test fails before the screen is built, a case signOut checks for.
     */
    private ActivityController<TicketDangeAndMeasureActivity> controller;

    @Before
    public void setUp() {
        StepScreens.signIn();
    }

    @After
    public void tearDown() {
        StepScreens.signOut(controller);
    }

    private TicketDangeAndMeasureActivity open() throws Exception {
        // By default the second precaution is already confirmed, so confirming the first one is
        // all that remains before a pass.
        return open("{\"riskFactor\":\"高处坠落\",\"possibleAccident\":\"摔伤\",\"isConfirmed\":1}");
    }

    private TicketDangeAndMeasureActivity open(String confirmedPrecaution) throws Exception {
        // Ticket t5 at procStatus 5 and category 3, with the default applicant from StepScreens.
        StepScreens.answerCommon(standIn, "t5", 5, 3);
        standIn.answer("/app/ticket/view/proc/riskPrev", 200, "{\"code\":\"1\",\"data\":["
                + "{\"riskFactor\":\"有毒气体\",\"possibleAccident\":\"中毒\",\"isConfirmed\":0},"
                + confirmedPrecaution + "]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The ticket id and the workflow id wf5 given here come back later as a request parameter
        // and as body fields.
        TicketDangeAndMeasureActivity.Companion.toActivity(host, 3, "t5", "wf5", false, 5, 2, 1, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(TicketDangeAndMeasureActivity.class, intent).setup();
        TicketDangeAndMeasureActivity activity = controller.get();
        // Each of the three arrives by its own request, so the wait covers all of them. The
        // executor shown comes from the riskPrevAgent answer.
        StandIn.waitFor(() -> activity.getSafetyPrecautionsList() != null
                && StepScreens.request(standIn, "/app/ticket/detail") != null
                && "王工".equals(activity.<MyItemView>findViewById(R.id.mivConfirmPerson).getRightText()));
        return activity;
    }

    @Test
    public void everyPrecautionMustBeConfirmedThenThePassIsSent() throws Exception {
        TicketDangeAndMeasureActivity activity = open();
        standIn.answer(COMPLETE, 200, "{\"code\":\"1\",\"data\":null}");
        Button submit = activity.findViewById(R.id.btnApply);
        assertEquals("wf5", StepScreens.request(standIn, "/app/ticket/view/proc/riskPrev").param("workflowId"));
        RecyclerView list = activity.findViewById(R.id.rvSafetyPrecautions);
        // Two rows with one of them unconfirmed, so submit starts disabled.
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(submit.isEnabled());

        // The first precaution is confirmed on its detail screen, which posts it back.
        SafetyPrecautionsBean confirmed = activity.getSafetyPrecautionsList().get(0).copy(0, "中毒", "有毒气体",
                null, 1, "app/sign/zs.png");
        // Index 0 names the row to replace. Delivery is immediate, so submit is already enabled on
        // the next line.
        EventBus.getDefault().post(new SetSafetyPrecautionsEvent(confirmed, 0));
        assertTrue(submit.isEnabled());

        submit.performClick();
        StandIn.waitFor(() -> activity.isFinishing());
        StandInServer.Recorded sent = StepScreens.request(standIn, COMPLETE);
        // The sign value recorded with the request must equal SignUtil.sign of the exact body
        // sent.
        assertEquals(SignUtil.sign(sent.body), sent.sign);
        JsonObject body = JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals("pass", body.get("actionCode").getAsString());
        assertEquals("wf5", body.get("workflowId").getAsString());
        assertEquals("u1", body.get("userId").getAsString());
        // The confirmed copy from the event is what goes out for the first precaution.
        assertEquals(1, body.getAsJsonArray("riskPrevs").get(0).getAsJsonObject().get("isConfirmed").getAsInt());
        // The next executor is the user from the riskPrevAgent answer.
        assertEquals("u9", body.getAsJsonArray("nextExeUsers").get(0).getAsJsonObject().get("userId").getAsString());
    }

    @Test
    public void aRejectionSendsTheOnlyRejectStageAndTheReason() throws Exception {
        TicketDangeAndMeasureActivity activity = open();
        // Narrows the current actions to pass plus a single reject, then reloads them, so the
        // screen fills in that reject stage by itself.
        standIn.answer("/app/ticket/workflow/currActions", 200, "{\"code\":\"1\",\"data\":["
                + "{\"actionCode\":\"pass\",\"actionName\":\"通过\"},{\"actionCode\":\"backApply\",\"actionName\":\"驳回至申请人\"}]}");
        activity.getCurrActions();
        TextView stage = activity.findViewById(R.id.tvRejectStage);
        StandIn.waitFor(() -> "驳回至申请人".equals(stage.getText().toString()));
        standIn.answer(COMPLETE, 200, "{\"code\":\"1\",\"data\":null}");

        ((CheckBox) activity.findViewById(R.id.cbArgreeExpand)).setChecked(false);
        activity.findViewById(R.id.tvInputRejectReason).performClick();
        Intent input = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The reason comes back from the input screen as input_content, with result code 100.
        shadowOf(activity).receiveResult(input, 100, new Intent().putExtra("input_content", "措施不全"));
        Button submit = activity.findViewById(R.id.btnApply);
        // A reject stage and a reason are enough to enable submit, even with the first precaution
        // still unconfirmed.
        assertTrue(submit.isEnabled());
        submit.performClick();
        StandIn.waitFor(() -> StepScreens.request(standIn, COMPLETE) != null);
        JsonObject body = JsonParser.parseString(StepScreens.request(standIn, COMPLETE).body).getAsJsonObject();
        assertEquals("backApply", body.get("actionCode").getAsString());
        assertEquals("措施不全", body.get("rejectReason").getAsString());
    }

    @Test
    public void aPrecautionOpensItsDetail() throws Exception {
        TicketDangeAndMeasureActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvSafetyPrecautions);
        // Row 1 is the caller-supplied precaution; its position and bean are passed to the detail
        // screen.
        com.quatevik.ui.personwork.ScreenRows.row(list, 1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SafetyPrecautionsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals("高处坠落", ((SafetyPrecautionsBean) detail.getParcelableExtra("SafetyPrecautionsBean")).getRiskFactor());
    }

    @Test
    public void aConfirmedPrecautionWithoutASignatureShowsThePlaceholder() throws Exception {
        // A confirmed precaution whose sureUserSignImg is null.
        TicketDangeAndMeasureActivity activity = open("{\"riskFactor\":\"高处坠落\",\"possibleAccident\":\"摔伤\","
                + "\"isConfirmed\":1,\"sureUserSignImg\":null}");
        RecyclerView list = activity.findViewById(R.id.rvSafetyPrecautions);
        ImageView sign = com.quatevik.ui.personwork.ScreenRows.row(list, 1).findViewById(R.id.ivImg);
        assertEquals(View.VISIBLE, sign.getVisibility());
        // The image stays visible and holds a drawable, rather than being hidden or empty.
        assertNotNull(sign.getDrawable());
    }

    @Test
    public void aPrecautionAddedOnTheMeasuresScreenJoinsTheList() throws Exception {
        TicketDangeAndMeasureActivity activity = open();
        // The add button only opens AddRiskMeasuresActivity; the new precaution arrives later as
        // an event.
        activity.findViewById(R.id.tvAddDangerMeasure).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddRiskMeasuresActivity.class.getName(), add.getComponent().getClassName());

        SafetyPrecautionsBean added = new SafetyPrecautionsBean();
        added.setRiskFactor("触电");
        added.setConfirmed(1);
        // Position -1 appends the precaution at the end instead of replacing a row, giving three
        // entries.
        EventBus.getDefault().post(new AddSafetyPrecautionEvent(added, -1));
        RecyclerView list = activity.findViewById(R.id.rvSafetyPrecautions);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("触电", activity.getSafetyPrecautionsList().get(2).getRiskFactor());
    }
}
