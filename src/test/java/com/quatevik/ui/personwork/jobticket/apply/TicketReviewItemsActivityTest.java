/*
 * Exercises the review step of a permit ticket. `open` registers replies for the detail,
 * workflow-actions and review-item endpoints, builds the screen from the intent its companion
 * `toActivity` starts, and waits for both check-point rows. The tests then drive either the pass
 * path (tick a point, pick a next user through the event bus) or the reject path (pick a non-pass
 * stage, enter a reason). Each path ends by inspecting the signed JSON posted to the complete
 * endpoint. `request` finds recorded calls by path and returns null until one arrives, so callers
 * wait before dereferencing it.
 */
package com.quatevik.ui.personwork.jobticket.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.utils.SignUtil;
import com.quatevik.R;
import com.quatevik.event.MultipleSelectedEvent;
import com.quatevik.ui.personwork.bean.NextExeUser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StandIn;
import server.StandInServer;

/** Review step of a permit ticket: loads the ticket and its check points, submits the review. */
@RunWith(RobolectricTestRunner.class)
public class TicketReviewItemsActivityTest {
    private static final String COMPLETE = "/app/ticket/complete/review";

    @Rule
    public StandIn standIn = new StandIn();
    private ActivityController<TicketReviewItemsActivity> controller;

    /**
     * The controller is null if `open` failed before building the screen, so the guard keeps
     * teardown from masking that failure.
     */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private TicketReviewItemsActivity open() throws Exception {
        // `procStatus` 3 and `revoked` 0 describe the ticket the screen loads; `id` t1 must match
        // the `ticketManagementId` parameter checked later.
        standIn.answer("/app/ticket/detail", 200, "{\"code\":\"1\",\"data\":{\"ticketInfo\":{\"id\":\"t1\","
                + "\"procStatus\":3,\"serialNumber\":\"ZY-001\",\"applyUnit\":\"一车间\",\"revoked\":0}}}");
        // Three actions: `pass` plus two rejection targets, which later become the two choices in
        // the reject-stage dialog.
        standIn.answer("/app/ticket/workflow/currActions", 200, "{\"code\":\"1\",\"data\":["
                + "{\"actionCode\":\"pass\",\"actionName\":\"通过\"},{\"actionCode\":\"backApply\",\"actionName\":\"驳回至申请人\"},"
                + "{\"actionCode\":\"backReview\",\"actionName\":\"驳回至评审\"}]}");
        // Two review items, both unchecked, so their rows and their `beSure` values can be told
        // apart by position.
        standIn.answer("/app/ticket/view/proc/review", 200, "{\"code\":\"1\",\"data\":["
                + "{\"reviewContent\":\"作业方案已审\",\"beSure\":0},{\"reviewContent\":\"人员持证\",\"beSure\":0}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TicketReviewItemsActivity.Companion.toActivity(host, 1, "t1", "wf1", false, 3, 2, 1, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(TicketReviewItemsActivity.class, intent).setup();
        TicketReviewItemsActivity activity = controller.get();
        LinearLayout points = activity.findViewById(R.id.linearCheckPoint);
        // Both rows and the detail request must exist before any test reads views or parameters.
        StandIn.waitFor(() -> points.getChildCount() == 2 && request("/app/ticket/detail") != null);
        return activity;
    }

    /**
     * Returns the first recorded request with an exact path match, or null; the complete call is
     * looked up this way after the tests wait for it.
     */
    private StandInServer.Recorded request(String path) {
        for (StandInServer.Recorded r : standIn.server.requests()) {
            if (r.path.equals(path)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Stands in for the person picker by posting the same selection event; `u9` must come back as
     * `nextExeUsers[0].userId`.
     */
    private void chooseNextUser() {
        List<NextExeUser> users = new ArrayList<>();
        users.add(new NextExeUser("u9", "王分析", "", false));
        EventBus.getDefault().post(new MultipleSelectedEvent(users, 1));
    }

    @Test
    public void ticketAndCheckPointsAreLoaded() throws Exception {
        TicketReviewItemsActivity activity = open();

        assertEquals("t1", request("/app/ticket/detail").param("ticketManagementId"));
        assertEquals("wf1", request("/app/ticket/view/proc/review").param("workflowId"));
        LinearLayout points = activity.findViewById(R.id.linearCheckPoint);
        assertEquals("作业方案已审", ((TextView) points.getChildAt(0).findViewById(R.id.tvContent)).getText().toString());
        assertEquals("人员持证", ((TextView) points.getChildAt(1).findViewById(R.id.tvContent)).getText().toString());
        // Nothing is checked and no next user is chosen, so submit starts disabled.
        assertFalse(activity.findViewById(R.id.btnApply).isEnabled());
    }

    @Test
    public void passNeedsACheckedPointAndANextUserAndSendsTheSignedReview() throws Exception {
        TicketReviewItemsActivity activity = open();
        standIn.answer(COMPLETE, 200, "{\"code\":\"1\",\"data\":null}");
        Button submit = activity.findViewById(R.id.btnApply);
        LinearLayout points = activity.findViewById(R.id.linearCheckPoint);

        ((CheckBox) points.getChildAt(0).findViewById(R.id.cbSure)).setChecked(true);
        assertFalse(submit.isEnabled());
        chooseNextUser();
        assertTrue(submit.isEnabled());
        assertEquals("王分析", activity.<com.quatevik.widget.MyItemView>findViewById(R.id.mivConfirmPerson).getRightText());

        submit.performClick();
        StandIn.waitFor(() -> activity.isFinishing());
        StandInServer.Recorded sent = request(COMPLETE);
        assertEquals(SignUtil.sign(sent.body), sent.sign);
        JsonObject body = JsonParser.parseString(sent.body).getAsJsonObject();
        assertEquals("wf1", body.get("workflowId").getAsString());
        assertEquals("pass", body.get("actionCode").getAsString());
        JsonArray reviews = body.getAsJsonArray("reviews");
        // `reviews` follows display order: row 0 was checked and is sent as 1, row 1 was left
        // alone and stays 0.
        assertEquals(1, reviews.get(0).getAsJsonObject().get("beSure").getAsInt());
        assertEquals(0, reviews.get(1).getAsJsonObject().get("beSure").getAsInt());
        assertEquals("u9", body.getAsJsonArray("nextExeUsers").get(0).getAsJsonObject().get("userId").getAsString());
    }

    @Test
    public void rejectionNeedsAReasonAndSendsIt() throws Exception {
        TicketReviewItemsActivity activity = open();
        standIn.answer(COMPLETE, 200, "{\"code\":\"1\",\"data\":null}");
        Button submit = activity.findViewById(R.id.btnApply);

        ((CheckBox) activity.findViewById(R.id.cbArgreeExpand)).setChecked(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llRejectReason).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llReviewItems).getVisibility());
        // Called directly to re-run the enable check after the swap; with no stage and no reason
        // it must yield disabled.
        activity.startCheckSubmitEnabled();
        assertFalse(submit.isEnabled());

        // The stage to send the ticket back to is picked from the workflow's actions other than "pass".
        StandIn.waitFor(() -> activity.getActionList() != null && activity.getActionList().size() == 2);
        activity.findViewById(R.id.tvRejectStage).performClick();
        // The stage dialog's content holds the list as its first child.
        ListView stages = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content))
                .getChildAt(0);
        // Position 1 is the second non-pass action, so `actionCode` must later read `backReview`.
        stages.performItemClick(null, 1, 1);
        assertEquals("驳回至评审", ((TextView) activity.findViewById(R.id.tvRejectStage)).getText().toString());
        assertFalse(submit.isEnabled());

        activity.findViewById(R.id.tvInputRejectReason).performClick();
        Intent input = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Hands a result back to the screen for the text-input intent; the reason travels in the
        // `input_content` extra.
        shadowOf(activity).receiveResult(input, 100, new Intent().putExtra("input_content", "方案不完整"));
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Waits for the request rather than for finishing, since only the body is checked.
        StandIn.waitFor(() -> request(COMPLETE) != null);
        JsonObject body = JsonParser.parseString(request(COMPLETE).body).getAsJsonObject();
        assertEquals("backReview", body.get("actionCode").getAsString());
        assertEquals("方案不完整", body.get("rejectReason").getAsString());
    }
}
