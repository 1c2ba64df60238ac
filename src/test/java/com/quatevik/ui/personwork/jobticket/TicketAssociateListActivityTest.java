/*
 * Exercises the screen that links other permits to a ticket. The first test passes the
 * already-linked tickets in the associateTickets extra. It checks that they go out as topIds in a
 * signed request body and come back checked, and that confirming returns every checked row under
 * the same extra key with result code 1114. The second test ticks a row and then refreshes with a
 * longer list. It checks that only the boxes ticked after the refresh end up in the result.
 */
package com.quatevik.ui.personwork.jobticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.utils.SignUtil;
import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.personwork.bean.AssociateTicketBeanItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.StandIn;
import server.StandInServer;

/** Linking other permits to a ticket: the earlier links come checked, the confirmed choice is returned. */
@RunWith(RobolectricTestRunner.class)
public class TicketAssociateListActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    private ActivityController<TicketAssociateListActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void earlierLinksComeCheckedAndTheConfirmedChoiceIsReturned() throws Exception {
        // Two permits on one page, a1 and a2. Only their ids and serial numbers are asserted
        // later; categoryCode and procStatus just have to parse.
        standIn.answer("/app/ticket/select-list", 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":\"1\",\"items\":["
                + "{\"id\":\"a1\",\"categoryCode\":5,\"categoryName\":\"动火作业许可票\",\"serialNumber\":\"DH-1\",\"procStatus\":6},"
                + "{\"id\":\"a2\",\"categoryCode\":6,\"categoryName\":\"高处作业许可票\",\"serialNumber\":\"GC-2\",\"procStatus\":100}]}}");
        // The step screen passes the tickets already linked.
        ArrayList<AssociateTicketBeanItem> linked = new ArrayList<>();
        AssociateTicketBeanItem earlier = new AssociateTicketBeanItem();
        earlier.setId("a1");
        linked.add(earlier);
        Bundle extras = new Bundle();
        // associateTickets is both the input key and the result key, so the earlier links and the
        // confirmed choice use one format.
        extras.putParcelableArrayList("associateTickets", linked);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketAssociateListActivity.class).putExtras(extras);
        controller = Robolectric.buildActivity(TicketAssociateListActivity.class, intent).setup();
        TicketAssociateListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rvCheckRocordList);
        // The select-list call is asynchronous, so the test waits until both rows are bound.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);

        StandInServer.Recorded sent = standIn.server.requests().get(0);
        // The request body is checked against the recorded sign value. SignUtil.sign over the
        // exact body text must reproduce it, so any change to the body after signing would break
        // the match.
        assertEquals(SignUtil.sign(sent.body), sent.sign);
        JsonObject body = JsonParser.parseString(sent.body).getAsJsonObject();
        // The linked id a1 is sent as the first entry of topIds. In this answer it is also row 0,
        // and its box must arrive checked without a tap.
        assertEquals("a1", body.getAsJsonArray("topIds").get(0).getAsString());
        assertEquals("1", body.get("nextPageToken").getAsString());
        assertTrue(ScreenRows.texts(ScreenRows.row(list, 1)).contains("GC-2"));
        assertTrue(((CheckBox) ScreenRows.row(list, 0).findViewById(R.id.checkbox)).isChecked());

        ((CheckBox) ScreenRows.row(list, 1).findViewById(R.id.checkbox)).setChecked(true);
        // tvTopRight confirms the choice. It finishes with code 1114 and the checked rows in list
        // order: a1 (checked from the input) first, then a2 (ticked by hand).
        activity.findViewById(R.id.tvTopRight).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(1114, shadow.getResultCode());
        ArrayList<AssociateTicketBeanItem> chosen = shadow.getResultIntent().getExtras().getParcelableArrayList("associateTickets");
        assertEquals(2, chosen.size());
        assertEquals("a1", chosen.get(0).getId());
        assertEquals("a2", chosen.get(1).getId());
        // The returned items are the list's own beans, not the bare input bean, because a2 carries
        // its serial number GC-2.
        assertEquals("GC-2", chosen.get(1).getSerialNumber());
    }

    @Test
    public void afterARefreshOnlyThePermitsChosenAreReturned() throws Exception {
        // Builds a1 to a8 with categoryCode 1, each entry starting with a comma.
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            items.append(",{\"id\":\"a").append(i).append("\",\"categoryCode\":1,\"serialNumber\":\"DH-").append(i).append("\"}");
        }
        // substring(1) drops the leading comma so the first page is a valid array of eight.
        standIn.answer("/app/ticket/select-list", 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":\"1\",\"items\":["
                + items.substring(1) + "]}}");
        controller = Robolectric.buildActivity(TicketAssociateListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketAssociateListActivity.class)).setup();
        TicketAssociateListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rvCheckRocordList);
        // Rows 0 to 7 now hold a1 to a8, and the next step ticks the last of them.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 8);
        ((CheckBox) ScreenRows.row(list, 7).findViewById(R.id.checkbox)).setChecked(true);

        // meanwhile a new permit a0 was applied for; the refresh brings it on top
        standIn.answer("/app/ticket/select-list", 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":\"1\",\"items\":["
                + "{\"id\":\"a0\",\"categoryCode\":1,\"serialNumber\":\"DH-0\"}" + items + "]}}");
        ((SmartRefreshLayout) activity.findViewById(R.id.recordSmartRefreshLayout)).autoRefresh();
        // autoRefresh reloads the first page. In the second answer, items keeps its leading comma,
        // which separates a0 from a1 to a8, so nine rows come back with a0 at row 0.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 9);
        ((CheckBox) ScreenRows.row(list, 0).findViewById(R.id.checkbox)).setChecked(true);
        // By now only the box on the new row 0 (a0) has been ticked since the refresh.
        activity.findViewById(R.id.tvTopRight).performClick();

        // a7 was never chosen, and the choice made before the refresh went with the old rows
        ArrayList<AssociateTicketBeanItem> chosen = shadowOf(activity).getResultIntent().getExtras().getParcelableArrayList("associateTickets");
        // Each id is followed by '|', so count and order show in one string. A lone a0 gives
        // "a0|", and any carried-over pick would lengthen it.
        StringBuilder ids = new StringBuilder();
        for (AssociateTicketBeanItem item : chosen) {
            ids.append(item.getId()).append('|');
        }
        assertEquals("a0|", ids.toString());
    }
}
