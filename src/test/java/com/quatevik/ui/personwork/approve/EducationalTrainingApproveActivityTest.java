/*
 * Drives the training-plan review screen against canned server answers. open() queues replies for
 * the plan fetch and the verify call, launches the screen through its companion toActivity so the
 * real launch intent is used, and waits until the training name is displayed. One test passes the
 * plan with the submit button. The other unticks the agree box, supplies a rejection reason
 * through the input screen's result, and submits. verifyRequest() picks the verify call out of the
 * recorded requests so each test can check the status and fields it carried.
 */
package com.quatevik.ui.personwork.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import server.StandInServer;

/** Review of a safety-training plan: the plan from the server, a pass or a rejection with its reason. */
@RunWith(RobolectricTestRunner.class)
public class EducationalTrainingApproveActivityTest {
    /**
     * Path of the verify call; the canned answer and verifyRequest() both match on it, so the two
     * must stay equal.
     */
    private static final String VERIFY = "/app/trainingManagement/training-plan-verify";

    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Set by open(); it stays null if a test fails before launching, which tearDown checks for.
     */
    private ActivityController<EducationalTrainingApproveActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Walks the screen through the rest of its lifecycle so it does not linger into the
            // next test.
            controller.pause().stop().destroy();
        }
    }

    private EducationalTrainingApproveActivity open() throws Exception {
        standIn.answer("/app/trainingManagement/get-training-plan", 200, "{\"code\":\"1\",\"data\":{\"id\":\"p1\","
                + "\"status\":2,\"trainingName\":\"消防培训\",\"classification\":1,\"online\":2,\"traineesNumber\":12,"
                + "\"trainingPlanLogDtoList\":[{\"operateLink\":\"申请\",\"createTime\":\"2024-05-01 09:00\","
                + "\"createUser\":{\"name\":\"李四\"}}]}}");
        standIn.answer(VERIFY, 200, "{\"code\":\"1\",\"data\":null}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Calling the companion launcher on a plain host records the intent it builds, with plan
        // id "p1", instead of building the extras by hand.
        EducationalTrainingApproveActivity.Companion.toActivity(host, "p1", "安全培训计划", "approving");
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(EducationalTrainingApproveActivity.class, intent).setup();
        EducationalTrainingApproveActivity activity = controller.get();
        // The name appears only after the plan response is applied, so returning earlier would let
        // the assertions race the reply.
        StandIn.waitFor(() -> "消防培训".equals(activity.<MyItemView>findViewById(R.id.mivTrainName).getRightText()));
        return activity;
    }

    private StandInServer.Recorded verifyRequest() {
        for (StandInServer.Recorded r : standIn.server.requests()) {
            if (r.path.equals(VERIFY)) {
                return r;
            }
        }
        // null means no verify call has been recorded yet; the waits below poll on that.
        return null;
    }

    @Test
    public void planIsShownAndPassIsSentAsAReview() throws Exception {
        EducationalTrainingApproveActivity activity = open();
        assertEquals("p1", standIn.server.requests().get(0).param("id"));
        // From the sample plan, classification 1 shows as 内部培训, online 2 as 线下培训, and
        // traineesNumber 12 as "12人".
        assertEquals("内部培训", activity.<MyItemView>findViewById(R.id.mivTrainCategory).getRightText());
        assertEquals("线下培训", activity.<MyItemView>findViewById(R.id.mivTrainMode).getRightText());
        assertEquals("12人", activity.<MyItemView>findViewById(R.id.mivTrainPersonCount).getRightText());
        assertEquals("李四", activity.<MyItemView>findViewById(R.id.mivTrainApplier).getRightText());
        assertEquals(View.GONE, activity.findViewById(R.id.mivTrainAgent).getVisibility());

        activity.findViewById(R.id.btnSubmit).performClick();
        // Waiting on both the request and finishing keeps the assertions from running before the
        // call is recorded and the screen has closed.
        StandIn.waitFor(() -> verifyRequest() != null && activity.isFinishing());
        // A pass is sent with status "2"; the rejection test expects "1".
        assertEquals("2", verifyRequest().param("status"));
        assertEquals("p1", verifyRequest().param("id"));
    }

    @Test
    public void rejectionWaitsForAReasonAndSendsIt() throws Exception {
        EducationalTrainingApproveActivity activity = open();
        Button submit = activity.findViewById(R.id.btnSubmit);

        ((CheckBox) activity.findViewById(R.id.cbArgreeExpand)).setChecked(false);
        // With the agree box unticked, the form is a rejection and cannot be submitted until a
        // reason is given.
        assertFalse(submit.isEnabled());
        assertEquals("审核人确认不通过", ((TextView) activity.findViewById(R.id.cbArgreeTips)).getText().toString());

        activity.findViewById(R.id.tvInputRejectReason).performClick();
        Intent input = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Result code 100 with the "input_content" extra is how the reason comes back from the
        // input screen; after it, the submit button is enabled.
        shadowOf(activity).receiveResult(input, 100, new Intent().putExtra("input_content", "课时不足"));
        assertTrue(submit.isEnabled());
        submit.performClick();
        StandIn.waitFor(() -> verifyRequest() != null);
        assertEquals("1", verifyRequest().param("status"));
        assertEquals("课时不足", verifyRequest().param("remark"));
    }
}
