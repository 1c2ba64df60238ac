/*
 * Tests the screen that serves both rectification and review of a hazard, switched by the task
 * status. open() builds the detail answer from the given status and receiveStatus and starts
 * HiddenTroubleRectityAndReviewActivity for z1. It then waits for the description to appear.
 * Status 22 shows the review view and submits to the finish endpoint. Status 21 with receiveStatus
 * 1 shows a sign-for notice whose click sends a confirm request. A measure typed and saved there
 * must reappear when the task is opened again.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** Rectifying a hazard (a draft can be kept) and reviewing the rectification. */
@RunWith(RobolectricTestRunner.class)
public class HiddenTroubleRectityAndReviewActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    private HiddenTroubleRectityAndReviewActivity open(int status, int receiveStatus) throws Exception {
        Tc.login();
        // Only status and receiveStatus vary per call; creator r1 is later expected as
        // inspectionOwnerId, and treatmentMeasures fills the measure text in review mode.
        standIn.answer("/app/task/get-rectify-task1", 200, Tc.ok("{\"id\":\"z1\",\"title\":\"楼梯扶手松动\",\"description\":\"二号楼梯\","
                + "\"status\":" + status + ",\"receiveStatus\":" + receiveStatus + ",\"overdueStatus\":1,\"endTime\":\"2024-06-30 18:00:00\","
                + "\"createUser\":{\"id\":\"r1\",\"name\":\"孙八\"},\"rectifyUser\":{\"name\":\"周七\"},"
                + "\"taskRectifyDto\":{\"dangerLevel\":\"4\",\"treatmentMeasures\":\"更换螺栓\",\"rectifyInto\":\"80\"}}"));
        Activity host = tc.host();
        HiddenTroubleRectityAndReviewActivity.startTroubleRectityAndReviewActivity(host, "z1");
        HiddenTroubleRectityAndReviewActivity activity = tc.openNext(host, HiddenTroubleRectityAndReviewActivity.class);
        StandIn.waitFor(() -> "二号楼梯".equals(ScreenRows.text(activity.getWindow().getDecorView(), R.id.tvTroubleDescribe)));
        return activity;
    }

    @Test
    public void passedReviewIsSubmitted() throws Exception {
        // The finish answer is registered before open(), so it is in place whenever the submit
        // request is sent.
        standIn.answer("/app/task/finish-rectify-task1", 200, Tc.ok("{}"));
        HiddenTroubleRectityAndReviewActivity activity = open(22, 2);
        // Status 22 selects the review mode, shown by the review title and the review block.
        assertEquals("隐患复查详情", ScreenRows.text(activity.getWindow().getDecorView(), R.id.tvTopTitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlRectityReview).getVisibility());
        assertEquals("更换螺栓", ScreenRows.text(activity.getWindow().getDecorView(), R.id.tvTroubleMeasure));

        activity.findViewById(R.id.btnSubmit).performClick();
        StandIn.waitFor(activity::isFinishing);
        // Index 1 is the submit, because index 0 is the detail load made while the screen opened.
        StandInServer.Recorded request = standIn.server.requests().get(1);
        assertEquals("/app/task/finish-rectify-task1", request.path);
        String body = request.body;
        // status and reviewResult travel as strings; the test never touches the review choice, so
        // 2 is the result submitted by default.
        assertTrue(body, body.contains("\"status\":\"22\"") && body.contains("\"reviewResult\":\"2\"")
                && body.contains("\"taskId\":\"z1\"") && body.contains("\"inspectionOwnerId\":\"r1\""));
    }

    @Test
    public void newRectificationIsSignedForAndItsDraftKept() throws Exception {
        standIn.answer("/app/task/confirm-receive-rectify-task", 200, Tc.ok("{}"));
        // Status 21 with receiveStatus 1 is the not-yet-received rectification, which shows the
        // sign-for notice.
        HiddenTroubleRectityAndReviewActivity activity = open(21, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.includeNotificationRectify).getVisibility());
        activity.findViewById(R.id.tvSignFor).performClick();
        StandIn.waitFor(() -> activity.findViewById(R.id.includeNotificationRectify).getVisibility() == View.GONE);
        // The confirm request is the second one recorded and carries the task id as a parameter,
        // not in a body.
        assertEquals("z1", standIn.server.requests().get(1).param("taskId"));

        activity.findViewById(R.id.tvTaskMeasure).performClick();
        Tc.typeInto(activity, "加固扶手");
        activity.findViewById(R.id.btnSave).performClick();
        // Saving finishes the screen at once, and no answer is registered for a save request.
        assertTrue(activity.isFinishing());

        // The second open uses receiveStatus 2, so the notice plays no part; the detail answer
        // holds 更换螺栓 and never 加固扶手, so the shown text can only be the kept draft.
        HiddenTroubleRectityAndReviewActivity again = open(21, 2);
        assertEquals("加固扶手", ScreenRows.text(again.getWindow().getDecorView(), R.id.tvTaskMeasure));
    }
}
