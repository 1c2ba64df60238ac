/*
 * Exercises the risk-notice picker under Robolectric. The page endpoint answers with two notices
 * for ticket type 8, and the list must show both. Tapping a row must open the detail screen, and
 * the row's download button must post a SetRiskNotificationEvent and finish the screen. Between
 * setUp and tearDown the test instance is subscribed on the default EventBus, and onPicked gathers
 * whatever the activity posts so the assertions can read it.
 */
package com.quatevik.ui.personwork.jobticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.event.SetRiskNotificationEvent;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.personwork.bean.RiskNotificationItem;
import com.quatevik.ui.personwork.jobticket.detail.RiskNotificationDetailActivity;
import com.skydoves.androidveil.VeilRecyclerFrameView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;

/** Picking the safety disclosure / risk notice for the presentation step: the ticket type's notices, the picked one posted back. */
@RunWith(RobolectricTestRunner.class)
public class SelectRiskNotificationListActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * JUnit builds a new test instance for every test method, so this list starts empty each time
     * and only onPicked adds to it.
     */
    private final List<SetRiskNotificationEvent> picked = new ArrayList<>();
    private ActivityController<SelectRiskNotificationListActivity> controller;

    @Subscribe
    public void onPicked(SetRiskNotificationEvent event) {
        picked.add(event);
    }

    @Before
    public void setUp() {
        // Registration has to come before the activity is built; an event posted while nothing is
        // subscribed never reaches picked.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without unregistering, the default bus would keep this instance and hand it events from
        // later tests.
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            // The activity is taken down through pause, stop and destroy so its pending work ends
            // with the test; when a test fails before building it, the controller is null and this
            // is skipped.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theTypesNoticesAreListedAndThePickedOneIsPostedBack() throws Exception {
        standIn.answer("/app/ticket/template/risk-inform/page", 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":\"1\",\"items\":["
                + "{\"id\":\"n1\",\"title\":\"受限空间交底\",\"createName\":\"张三\",\"createTime\":\"2024-05-01\"},"
                + "{\"id\":\"n2\",\"title\":\"储罐清理交底\",\"createName\":\"李四\",\"createTime\":\"2024-05-02\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Going through the companion launcher on a plain host lets the test use the exact Intent
        // it builds, with ticket type 8, instead of writing the extras by hand.
        SelectRiskNotificationListActivity.Companion.toSelectRiskNotificationListActivity(host, 8);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(SelectRiskNotificationListActivity.class, intent).setup();
        SelectRiskNotificationListActivity activity = controller.get();
        // rvList is a VeilRecyclerFrameView, so the inner RecyclerView must be taken from it
        // before rows can be read.
        RecyclerView list = ((VeilRecyclerFrameView) activity.findViewById(R.id.rvList)).getRecyclerView();
        // The notices load asynchronously, so the row lookups below wait until both items are
        // bound.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The launcher's type must reach the server as the ticketType query value, along with page
        // token 1.
        assertEquals("8", standIn.server.requests().get(0).param("ticketType"));
        assertEquals("1", standIn.server.requests().get(0).param("nextPageToken"));
        assertTrue(ScreenRows.texts(ScreenRows.row(list, 1)).contains("储罐清理交底"));

        // Tapping the row shows the notice; its button picks it.
        ScreenRows.row(list, 0).performClick();
        // A plain row tap only opens the detail screen and passes the notice as the Parcelable
        // extra notificationItem; here row 0 carries n1.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RiskNotificationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n1", ((RiskNotificationItem) detail.getParcelableExtra("notificationItem")).getId());

        // The download button on row 1 is the pick action: it must finish the list and post
        // exactly one event whose plan bean is notice n2 with its title.
        ScreenRows.row(list, 1).findViewById(R.id.downloadButton).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, picked.size());
        assertEquals("n2", picked.get(0).getPlanBean().getId());
        assertEquals("储罐清理交底", picked.get(0).getPlanBean().getTitle());
    }
}
