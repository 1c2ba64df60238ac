/*
 * The test opens the ticket-category list in its "approved" mode with a reply of two categories.
 * It checks the request parameters and the first row, then checks that tapping that row opens the
 * single-category ticket list with the matching extras. The controller is kept in a field so that
 * tearDown can take the activity through pause, stop and destroy after the test. setUp stores the
 * user id the request must carry.
 */
package com.quatevik.ui.personwork.approve;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.ui.personwork.jobticket.applycenter.TicketListSingleCategoryActivity;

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

/** Ticket approvals by category, and from a category to its tickets. */
@RunWith(RobolectricTestRunner.class)
public class ApplyedTicketCategoryListActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * The controller is null if a test fails before building the activity, and tearDown guards
     * against that.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() {
        SpUtils.Companion.setString("userId", "u1");
    }

    @After
    public void tearDown() {
        // Walking the activity through its end states releases anything it holds open after the
        // test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * An unmeasured RecyclerView creates no view holders. Laying it out at a fixed 1080 by 1920
     * binds the visible rows, so findViewHolderForAdapterPosition can return one.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void approvedCategoriesAreCountedAndOpenTheirTickets() throws Exception {
        standIn.answer("/app/ticket/todo/count", 200, "{\"code\":\"1\",\"data\":["
                + "{\"categoryCode\":5,\"categoryName\":\"动火作业\",\"total\":3},"
                + "{\"categoryCode\":8,\"categoryName\":\"受限空间作业\",\"total\":1}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyedTicketCategoryListActivity.Companion.toActivity(host, "approved");
        controller = Robolectric.buildActivity(ApplyedTicketCategoryListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        Activity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        // The category reply arrives asynchronously, so the test waits until both entries are in
        // the adapter.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("u1", request.param("userId"));
        assertEquals("2", request.param("todo"));
        // Position 0 is the first category in the reply, 动火作业 with a total of 3.
        View fire = laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("动火作业", ((TextView) fire.findViewById(R.id.tvTypeName)).getText().toString());
        assertEquals("3", ((TextView) fire.findViewById(R.id.tvCount)).getText().toString());

        // A click on the whole row opens its tickets, and the test checks the started intent's
        // target class and extras.
        fire.performClick();
        Intent tickets = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketListSingleCategoryActivity.class.getName(), tickets.getComponent().getClassName());
        assertEquals(5, tickets.getIntExtra("categoryCode", 0));
        assertEquals("动火作业", tickets.getStringExtra("categoryName"));
        assertEquals(2, tickets.getIntExtra("todoInt", 0));
        assertEquals(2, tickets.getIntExtra("workbenchType", 0));
    }
}
