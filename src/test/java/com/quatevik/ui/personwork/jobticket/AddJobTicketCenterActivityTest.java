/*
 * Checks AddJobTicketCenterActivity, which merges the user's local drafts with server applications
 * into one list and routes each click by item kind. setUp initialises LitePal so a DbApplyTickt
 * saved in the test can be read by the screen, and stores userId u1, the same id the draft is
 * saved under. Server answers are registered before the controller is built because the page
 * request goes out during setup. tearDown closes the controller so the screen does not outlive the
 * test.
 */
package com.quatevik.ui.personwork.jobticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.db.DbApplyTickt;
import com.quatevik.enum_.TickType;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.personwork.jobticket.apply.ApplyPermitTicketActivity;
import com.quatevik.ui.personwork.jobticket.apply.TicketOperatingAnalActivity;
import com.skydoves.androidveil.VeilRecyclerFrameView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;

/** The job ticket centre: my drafts and applications, each opening its screen; a category tile opens its list. */
@RunWith(RobolectricTestRunner.class)
public class AddJobTicketCenterActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Kept so tearDown can close whichever screen the test built.
     */
    private ActivityController<AddJobTicketCenterActivity> controller;

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
        SpUtils.Companion.setString("userId", "u1");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void draftsAndApplicationsAreListedAndOpened() throws Exception {
        DbApplyTickt draft = new DbApplyTickt();
        draft.setTempId(55L);
        draft.setUserId("u1");
        // Category code 5 comes back as TickType.FIREBREAKING when the draft is reopened, as
        // asserted below.
        draft.setCategoryCode(5);
        draft.setCategoryName("动火作业许可票");
        draft.setApplyTime("2024-05-02 10:00:00");
        draft.setRequestJson("{\"ticketInfo\":{\"applyUnit\":\"一车间\"}}");
        draft.save();
        // One server application with procStatus 7 and serial number ZY-7, shown after the draft.
        standIn.answer("/app/ticket/apply/center/page", 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":\"1\",\"items\":["
                + "{\"id\":\"t7\",\"workflowId\":\"wf7\",\"categoryCode\":3,\"categoryName\":\"检维修作业许可票\","
                + "\"procStatus\":7,\"serialNumber\":\"ZY-7\",\"applyUnit\":\"二车间\",\"applyTime\":\"2024-05-01 09:00:00\"}]}}");
        // Answer for the status lookup made when the application row is clicked.
        standIn.answer("/app/ticket/procStatus", 200, "{\"code\":\"1\",\"data\":{\"procStatus\":7,\"userIds\":[\"u1\"]}}");

        controller = Robolectric.buildActivity(AddJobTicketCenterActivity.class).setup();
        AddJobTicketCenterActivity activity = controller.get();
        // rvList is a VeilRecyclerFrameView, so the real RecyclerView is taken from inside it.
        RecyclerView list = ((VeilRecyclerFrameView) activity.findViewById(R.id.rvList)).getRecyclerView();
        // Two rows: the saved draft and the one server item.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("1", standIn.server.requests().get(0).param("nextPageToken"));

        View first = ScreenRows.row(list, 0);
        // The row text is passed as the failure message, so a mismatch shows what the row held.
        assertTrue(ScreenRows.texts(first), ScreenRows.texts(first).contains("动火作业许可票"));
        assertTrue(ScreenRows.texts(ScreenRows.row(list, 1)).contains("ZY-7"));

        // The draft reopens the application form with its local id.
        first.performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyPermitTicketActivity.class.getName(), form.getComponent().getClassName());
        // The draft is identified to the form by its local tempId 55, not by any server id.
        assertEquals(55L, form.getLongExtra("tempId", 0));
        assertEquals(TickType.FIREBREAKING, form.getSerializableExtra("tickType"));

        // The application opens the step screen of its current status, read-only.
        ScreenRows.row(list, 1).performClick();
        // A one-slot array lets the lambda store the Intent it finds, since a lambda cannot assign
        // a local variable.
        Intent[] step = new Intent[1];
        StandIn.waitFor(() -> (step[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(TicketOperatingAnalActivity.class.getName(), step[0].getComponent().getClassName());
        assertEquals("t7", step[0].getStringExtra("tickId"));
        // isShowDetail true opens the step screen for viewing only.
        assertTrue(step[0].getBooleanExtra("isShowDetail", false));
    }

    @Test
    public void aCategoryTileOpensItsTicketList() throws Exception {
        // An empty page lets the screen set up with no rows; only the tile is used here.
        standIn.answer("/app/ticket/apply/center/page", 200, "{\"code\":\"1\",\"data\":{\"items\":[]}}");
        controller = Robolectric.buildActivity(AddJobTicketCenterActivity.class).setup();
        AddJobTicketCenterActivity activity = controller.get();
        activity.findViewById(R.id.tvTicketInspAndRepair).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyJobTicketActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("检维修作业", next.getStringExtra("title"));
        // The tile carries both the title text and TickType.INSPANDREPAIR to the list screen.
        assertEquals(TickType.INSPANDREPAIR, next.getSerializableExtra("tickType"));
    }
}
