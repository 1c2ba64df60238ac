package com.quatevik.ui.personwork.jobticket.applycenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;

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

/** The tickets of one category, as a category of the approval centre opens them. */
@RunWith(RobolectricTestRunner.class)
public class TicketListSingleCategoryActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    private ActivityController<TicketListSingleCategoryActivity> controller;

    @Before
    public void setUp() {
        SpUtils.Companion.setString("userId", "u1");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void ticketsOfTheCategoryAreAskedForWithItsFilters() throws Exception {
        standIn.answer("/app/ticket/center/list", 200, "{\"code\":\"1\",\"data\":["
                + "{\"id\":\"t1\",\"categoryCode\":5,\"categoryName\":\"动火作业\",\"serialNumber\":\"DH-01\"},"
                + "{\"id\":\"t2\",\"categoryCode\":5,\"categoryName\":\"动火作业\",\"serialNumber\":\"DH-02\"}]}");
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), TicketListSingleCategoryActivity.class)
                .putExtra("categoryCode", 5).putExtra("categoryName", "动火作业")
                .putExtra("todoInt", 2).putExtra("workbenchType", 2);
        controller = Robolectric.buildActivity(TicketListSingleCategoryActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.rvList);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("u1", request.param("userId"));
        assertEquals("5", request.param("ticketType"));
        assertEquals("2", request.param("todo"));
        assertEquals("2", request.param("workbenchType"));
        assertEquals("动火作业", ((TextView) controller.get().findViewById(R.id.tvTItle)).getText().toString());
    }
}
