/*
 * Checks the single-category approval list for training plans (`type` 1) and drill plans (`type`
 * 2). `open` starts the screen with those extras, waits until the wrapped RecyclerView holds the
 * expected number of rows, and lays it out so view holders exist. The tests then read the
 * endpoint, `status` and page-token parameters of the first request. They also read the row texts
 * and the detail intent a row starts.
 */
package com.quatevik.ui.personwork.jobticket.applycenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.VeilSwipeRecyclerFrameView;
import com.quatevik.R;
import com.quatevik.ui.personwork.approve.EducationalTrainingApproveActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;
import server.StandInServer;

/** Training and drill plans waiting for (or past) approval, as the approval centre opens them. */
@RunWith(RobolectricTestRunner.class)
public class ApproveListSingleCategoryActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    private ActivityController<ApproveListSingleCategoryActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * `rows` must match the items in the registered reply, or the wait never ends.
     */
    private RecyclerView open(int type, String taskStatus, int rows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApproveListSingleCategoryActivity.class)
                .putExtra("type", type).putExtra("taskStatus", taskStatus);
        controller = Robolectric.buildActivity(ApproveListSingleCategoryActivity.class, intent).setup();
        // The id points at a wrapper view; the actual list is taken from it.
        RecyclerView list = ((VeilSwipeRecyclerFrameView) controller.get().findViewById(R.id.rvList)).getRecyclerView();
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == rows);
        // Without an explicit measure and layout, `findViewHolderForAdapterPosition` would find no
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads one text view under a row or the window, so screen titles and row fields are read the
     * same way.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pendingTrainingPlansAreListedAndOpenTheirDetail() throws Exception {
        // Two plans with `status` 2 and 3, so the two state labels can be compared.
        standIn.answer("/app/trainingManagement/list-training-plan-verify", 200, "{\"code\":\"1\",\"data\":{"
                + "\"nextPageToken\":\"1\",\"items\":[{\"id\":\"p1\",\"trainingName\":\"消防培训\",\"status\":2},"
                + "{\"id\":\"p2\",\"trainingName\":\"受限空间培训\",\"status\":3}]}}");
        RecyclerView list = open(1, "approving", 2);

        StandInServer.Recorded request = standIn.server.requests().get(0);
        // `approving` maps to `status` 2 on the training endpoint.
        assertEquals("2", request.param("status"));
        // The first page is requested with token 1.
        assertEquals("1", request.param("nextPageToken"));
        assertEquals("安全培训计划审批", text(controller.get().getWindow().getDecorView(), R.id.tvTItle));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("消防培训", text(first, R.id.tv_plan_name));
        // `status` 2 and `status` 3 give different labels, checked on rows 0 and 1.
        assertEquals("待审核", text(first, R.id.tv_state));
        assertEquals("待批准", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_state));

        first.performClick();
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(EducationalTrainingApproveActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", detail.getStringExtra("id"));
        // The detail receives a category name set by the screen, not taken from the row.
        assertEquals("安全培训计划", detail.getStringExtra("categoryName"));
        assertEquals("approving", detail.getStringExtra("taskStatus"));
    }

    @Test
    public void approvedDrillPlansAskForStatusThreeAndShowApproved() throws Exception {
        // The drill endpoint is used for `type` 2, with the name in `drillPlanName` and the status
        // in `state`.
        standIn.answer("/app/drill/list-emergency-drill-plan-verify", 200, "{\"code\":\"1\",\"data\":{"
                + "\"nextPageToken\":\"1\",\"items\":[{\"id\":\"d1\",\"drillPlanName\":\"火灾演练\",\"state\":2}]}}");
        RecyclerView list = open(2, "approved", 1);

        // `approved` maps to `status` 3 on the drill endpoint.
        assertEquals("3", standIn.server.requests().get(0).param("status"));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("应急演练计划", text(row, R.id.tv_title));
        assertEquals("火灾演练", text(row, R.id.tv_plan_name));
        // The label here differs from what the pending tab showed for a status of 2, so it follows
        // the tab rather than the item's `state`.
        assertEquals("已审批", text(row, R.id.tv_state));
    }
}
