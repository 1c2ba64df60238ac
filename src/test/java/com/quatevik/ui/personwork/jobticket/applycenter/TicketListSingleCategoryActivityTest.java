/*
 * Checks the ticket list of one category. The screen turns its intent extras and the stored user
 * id into the query parameters of the ticket-centre list request. It then renders each returned
 * ticket as a row, with placeholders for empty or missing fields and a distinct label for revoked
 * tickets. Each test registers the list reply, builds the screen and waits for both rows before
 * asserting.
 */
package com.quatevik.ui.personwork.jobticket.applycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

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
        // The screen reads the user id from stored preferences into the `userId` request
        // parameter, so it is set before the screen is built.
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
        // The host activity is never set up; it serves only as the intent's context.
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), TicketListSingleCategoryActivity.class)
                .putExtra("categoryCode", 5).putExtra("categoryName", "动火作业")
                .putExtra("todoInt", 2).putExtra("workbenchType", 2);
        controller = Robolectric.buildActivity(TicketListSingleCategoryActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.rvList);
        // The list loads asynchronously; the wait ends when both returned tickets are rows.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("u1", request.param("userId"));
        assertEquals("5", request.param("ticketType"));
        assertEquals("2", request.param("todo"));
        assertEquals("2", request.param("workbenchType"));
        // The screen title is the `categoryName` extra.
        assertEquals("动火作业", ((TextView) controller.get().findViewById(R.id.tvTItle)).getText().toString());
    }

    @Test
    public void theRowsShowTheServersTickets() throws Exception {
        standIn.answer("/app/ticket/center/list", 200, "{\"code\":\"1\",\"data\":["
                + "{\"id\":\"t1\",\"categoryCode\":5,\"categoryName\":\"动火作业\",\"serialNumber\":\"DH-01\",\"todoInt\":1,"
                + "\"procStatus\":5,\"applyUnit\":\"一车间\",\"applyUserName\":\"张三\",\"applyTime\":\"2024-04-30\","
                + "\"workStartTime\":\"2024-05-01 08:00:00\",\"workEndTime\":\"2024-05-01 18:00:00\"},"
                + "{\"id\":\"t2\",\"categoryCode\":5,\"categoryName\":\"动火作业\",\"serialNumber\":\"\",\"todoInt\":1,"
                + "\"procStatus\":15,\"revoked\":1}]}");
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), TicketListSingleCategoryActivity.class)
                .putExtra("categoryCode", 5).putExtra("categoryName", "动火作业")
                .putExtra("todoInt", 1).putExtra("workbenchType", 1);
        controller = Robolectric.buildActivity(TicketListSingleCategoryActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.rvList);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The row's texts are checked with contains, so their order inside the row does not
        // matter; the text doubles as the failure message.
        String first = ScreenRows.texts(ScreenRows.row(list, 0));
        assertTrue(first, first.contains("作业票编号：DH-01"));
        assertTrue(first, first.contains("一车间"));
        assertTrue(first, first.contains("申请人：张三"));
        assertTrue(first, first.contains("申请时间：2024-04-30"));
        // Seconds are dropped and the end gives only its time: 08:00:00 to 18:00:00 on the same
        // day renders as the start date with 08:00, then ~ 18:00.
        assertTrue(first, first.contains("2024-05-01 08:00 ~ 18:00"));
        assertTrue(first, first.contains("待审批"));
        String second = ScreenRows.texts(ScreenRows.row(list, 1));
        // An empty serial number and a missing applicant both render as `--`.
        assertTrue(second, second.contains("作业票编号：--"));
        assertTrue(second, second.contains("申请人：--"));
        // Missing work times render as `-- ~ --`.
        assertTrue(second, second.contains("-- ~ --"));
        // With `revoked` set to 1, this row gets a different status label from the first row.
        assertTrue(second, second.contains("已撤销"));
    }
}
