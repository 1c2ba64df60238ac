/*
 * Drives ApplyJobTicketActivity, which shows one ticket category in four tab fragments. Each tab
 * loads the category's tickets from the list endpoint with its own tag type. The all tab also
 * mixes in local drafts of the same category, so setUp initialises LitePal and sets userId. open
 * starts the screen with a title and TickType as a caller would, and keeps the controller for
 * tearDown. The second test covers confined space: there the new-ticket button first asks for
 * submitted plans, then either warns or opens the form for the returned plan.
 */
package com.quatevik.ui.personwork.jobticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.db.DbApplyTickt;
import com.quatevik.enum_.TickType;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.personwork.fragment.ApplyingTicketFragment;
import com.quatevik.ui.personwork.jobticket.apply.ApplyPermitTicketActivity;
import com.skydoves.androidveil.VeilRecyclerFrameView;

import java.util.HashSet;
import java.util.Set;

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
import org.robolectric.shadows.ShadowDialog;

import server.StandIn;
import server.StandInServer;

/** One category's tickets: four tabs from the server (drafts of the category on "all"), new applications and templates. */
@RunWith(RobolectricTestRunner.class)
public class ApplyJobTicketActivityTest {
    /**
     * All four tabs use this one endpoint, told apart only by the tagType parameter.
     */
    private static final String LIST = "/app/ticket/apply/center/list";

    @Rule
    public StandIn standIn = new StandIn();
    private ActivityController<ApplyJobTicketActivity> controller;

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

    private ApplyJobTicketActivity open(String title, TickType type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The Intent is sent through the host so its shadow records it, and the screen is built
        // from exactly what was started.
        host.startActivity(new Intent(host, ApplyJobTicketActivity.class).putExtra("title", title).putExtra("tickType", type));
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(ApplyJobTicketActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void theAllTabListsServerTicketsAndTheCategoryDraftsAndOpensThem() throws Exception {
        DbApplyTickt draft = new DbApplyTickt();
        draft.setTempId(66L);
        draft.setUserId("u1");
        // Category code 3 matches INSPANDREPAIR, the type the screen is opened with, so this draft
        // belongs on the all tab.
        draft.setCategoryCode(3);
        draft.setCategoryName("检维修作业许可票");
        draft.setApplyTime("2024-05-03 10:00:00");
        draft.setRequestJson("{\"ticketInfo\":{\"applyUnit\":\"一车间\"}}");
        draft.save();
        DbApplyTickt other = new DbApplyTickt();
        other.setTempId(67L);
        other.setUserId("u1");
        // A category 5 draft is saved too; the expected count of two rows shows it is left out of
        // this category.
        other.setCategoryCode(5);
        other.setRequestJson("{\"ticketInfo\":{}}");
        other.save();
        // Every tab's request gets this same answer: one server ticket, t3.
        standIn.answer(LIST, 200, "{\"code\":\"1\",\"data\":[{\"id\":\"t3\",\"workflowId\":\"wf3\",\"categoryCode\":3,"
                + "\"categoryName\":\"检维修作业许可票\",\"procStatus\":3,\"serialNumber\":\"ZY-3\",\"applyTime\":\"2024-05-01 09:00:00\"}]}");

        ApplyJobTicketActivity activity = open("检维修作业", TickType.INSPANDREPAIR);
        assertEquals("检维修作业", ((TextView) activity.findViewById(R.id.tvTopTitle)).getText().toString());
        // The tabs are ApplyingTicketFragment instances told apart by TASK_STATUS_KEY in their
        // arguments, where 0 marks the all tab; all stays null if no such tab was created.
        ApplyingTicketFragment all = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ApplyingTicketFragment && f.requireArguments().getInt(ApplyingTicketFragment.TASK_STATUS_KEY) == 0) {
                all = (ApplyingTicketFragment) f;
            }
        }
        RecyclerView list = ((VeilRecyclerFrameView) all.requireView().findViewById(R.id.rvList)).getRecyclerView();
        // Waits for both the merged rows and all four tab requests, so the loop below sees every
        // request.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2 && standIn.server.requests().size() == 4);
        // The tabs all, applying, finished and revoked ask for tag types 0, 2, 1 and 3.
        Set<String> tags = new HashSet<>();
        for (StandInServer.Recorded r : standIn.server.requests()) {
            assertEquals(LIST, r.path);
            // Every tab asks with the category's ticketType 3.
            assertEquals("3", r.param("ticketType"));
            tags.add(r.param("tagType"));
        }
        // A set is compared, so the order in which the tabs fire does not matter, only that each
        // tag type appears once.
        assertEquals(new HashSet<>(java.util.Arrays.asList("0", "1", "2", "3")), tags);

        // Drafts of this category sort first by time.
        ScreenRows.row(list, 0).performClick();
        // Row 0 is the draft, reopened by its tempId 66.
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyPermitTicketActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(66L, form.getLongExtra("tempId", 0));
        // Row 1 is the server ticket, recognised by its serial number.
        assertTrue(ScreenRows.texts(ScreenRows.row(list, 1)).contains("ZY-3"));

        activity.findViewById(R.id.btnNew).performClick();
        Intent blank = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyPermitTicketActivity.class.getName(), blank.getComponent().getClassName());
        assertEquals(TickType.INSPANDREPAIR, blank.getSerializableExtra("tickType"));
        // A new application is opened with pageType 0 and the screen's TickType.
        assertEquals(0, blank.getIntExtra("pageType", -1));

        // tvTopRight opens the template list for the same ticket type.
        activity.findViewById(R.id.tvTopRight).performClick();
        Intent templates = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketTemplateListActivity.class.getName(), templates.getComponent().getClassName());
        assertEquals(TickType.INSPANDREPAIR, templates.getSerializableExtra("tickType"));
    }

    @Test
    public void confinedSpaceNeedsASubmittedPlanBeforeApplying() throws Exception {
        // With an empty plan list, a new confined-space ticket is refused with a dialog.
        standIn.answer(LIST, 200, "{\"code\":\"1\",\"data\":[]}");
        standIn.answer("/app/spacePlan/warrant-list", 200, "{\"code\":\"1\",\"data\":[]}");
        ApplyJobTicketActivity activity = open("受限空间作业", TickType.LIMITSPACE);
        activity.findViewById(R.id.btnNew).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ScreenRows.texts(dialog.getWindow().getDecorView()).contains("受限空间作业票申请前请先提交作业方案"));
        // No Intent was started, so the form stayed closed.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With one plan, the form opens for it.
        standIn.answer("/app/spacePlan/warrant-list", 200, "{\"code\":\"1\",\"data\":[{\"lsId\":\"ls1\",\"lsTitle\":\"储罐清理\",\"lsPlanId\":\"p1\"}]}");
        // Over two seconds pass before the second click.
        Thread.sleep(2100);
        activity.findViewById(R.id.btnNew).performClick();
        Intent[] form = new Intent[1];
        // The plan list is fetched again on this click, so the started Intent is waited for.
        StandIn.waitFor(() -> (form[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ApplyPermitTicketActivity.class.getName(), form[0].getComponent().getClassName());
        // The plan's lsId, lsPlanId and lsTitle reach the form as categoryId, lsPlanId and
        // categoryName.
        assertEquals("ls1", form[0].getStringExtra("categoryId"));
        assertEquals("p1", form[0].getStringExtra("lsPlanId"));
        assertEquals("储罐清理", form[0].getStringExtra("categoryName"));
    }
}
