/*
 * Checks the approval centre, whose pager holds one category-list fragment per task status. Both
 * fragments fetch counts from the same endpoint, told apart by a `status` parameter. `pendingList`
 * finds the `approving` fragment's list, waits for its rows and lays it out so view holders exist.
 * The tests then read the counts shown in the rows and the intents each category row starts.
 */
package com.quatevik.ui.personwork.jobticket.applycenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.approve.ApplyedTicketCategoryListActivity;
import com.quatevik.ui.personwork.approve.ApproveCategoryListFragment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;
import server.StandInServer;

/** The approval centre: two tabs of category counts from the server, each category opening its list. */
@RunWith(RobolectricTestRunner.class)
public class ApproveActivityTest {
    /**
     * Every request this screen makes goes to this path; `statuses` asserts that.
     */
    private static final String COUNT = "/app/drill/approval-center-count";

    @Rule
    public StandIn standIn = new StandIn();
    private ActivityController<ApproveActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private RecyclerView pendingList() throws Exception {
        // `emergencyTotal` 0 still yields a third row, which is why the list waits for three
        // items.
        standIn.answer(COUNT, 200, "{\"code\":\"1\",\"data\":{\"ticketTotal\":4,\"trainingTotal\":2,\"emergencyTotal\":0}}");
        controller = Robolectric.buildActivity(ApproveActivity.class).setup();
        // Waits for the first request so the pager's fragments exist before they are searched.
        StandIn.waitFor(() -> !standIn.server.requests().isEmpty());
        RecyclerView list = null;
        // The pending fragment is picked by its `taskStatus` argument rather than by position.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ApproveCategoryListFragment
                    && "approving".equals(f.requireArguments().getString("taskStatus"))) {
                list = f.requireView().findViewById(R.id.rvList);
            }
        }
        // Copied into a local that is never reassigned so the lambda below can capture it.
        RecyclerView pending = list;
        StandIn.waitFor(() -> pending.getAdapter().getItemCount() == 3);
        // `findViewHolderForAdapterPosition` returns holders only for laid-out rows, so the list
        // is measured and laid out at a fixed size first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Collects the `status` parameter of every recorded request, failing if any went to another
     * path.
     */
    private Set<String> statuses() {
        Set<String> statuses = new HashSet<>();
        for (StandInServer.Recorded request : standIn.server.requests()) {
            assertEquals(COUNT, request.path);
            statuses.add(request.param("status"));
        }
        return statuses;
    }

    @Test
    public void pendingTabShowsTheServersCounts() throws Exception {
        RecyclerView list = pendingList();

        // The pending tab asks for status 1, the approved tab (the pager's second page) for 2.
        StandIn.waitFor(() -> statuses().size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), statuses());
        View tickets = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("作业票审批", ((TextView) tickets.findViewById(R.id.tvTypeName)).getText().toString());
        assertEquals("4", ((TextView) tickets.findViewById(R.id.tvCount)).getText().toString());
        View training = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("安全培训计划审批", ((TextView) training.findViewById(R.id.tvTypeName)).getText().toString());
        assertEquals("2", ((TextView) training.findViewById(R.id.tvCount)).getText().toString());
    }

    @Test
    public void categoriesOpenTheirLists() throws Exception {
        RecyclerView list = pendingList();

        // Row 0 is the ticket category and opens the ticket category list with the tab's status as
        // `type`.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent tickets = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ApplyedTicketCategoryListActivity.class.getName(), tickets.getComponent().getClassName());
        assertEquals("approving", tickets.getStringExtra("type"));

        // Row 2 is the drill category: it opens the single-category list with `type` 2 and the
        // tab's `taskStatus`.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent drills = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ApproveListSingleCategoryActivity.class.getName(), drills.getComponent().getClassName());
        assertEquals(2, drills.getIntExtra("type", 0));
        assertEquals("approving", drills.getStringExtra("taskStatus"));
    }
}
