package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.library.utils.SpUtils;
import com.quatevik.ui.personwork.bean.ApplyingTicketBean;
import com.quatevik.ui.personwork.jobticket.apply.TickeAcceptanceActivity;
import com.quatevik.ui.personwork.jobticket.apply.TickeAllDoneActivity;
import com.quatevik.ui.personwork.jobticket.apply.TicketBeforeAnalysisActivity;
import com.quatevik.ui.personwork.jobticket.apply.TicketDangeAndMeasureActivity;
import com.quatevik.ui.personwork.jobticket.apply.TicketOperatingAnalActivity;
import com.quatevik.ui.personwork.jobticket.apply.TicketPresentationActivity;
import com.quatevik.ui.personwork.jobticket.apply.TicketRegisterSignActivity;
import com.quatevik.ui.personwork.jobticket.apply.TicketReviewItemsActivity;
import com.quatevik.ui.personwork.jobticket.apply.TicketReviewUnPassActivity;
import com.quatevik.ui.personwork.jobticket.apply.TicketWorkPermitAuthorizationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** A ticket in a list opens the step screen of its current procStatus, as the server reports it. */
@RunWith(RobolectricTestRunner.class)
public class TicketClickUtilsTest {
    /**
     * Path of the status lookup; every click is answered on it, and exactly one request to it is
     * expected per click.
     */
    private static final String STATUS = "/app/ticket/procStatus";

    @Rule
    public StandIn standIn = new StandIn();
    private Activity host;

    @Before
    public void setUp() {
        // The stored user id "u1" is the one the status answers list in userIds, so by default the
        // user counts among the ticket's current handlers; the message test answers with other ids
        // to leave the user out.
        SpUtils.Companion.setString("userId", "u1");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Id and workflow id carry the status, so with procStatus 4 the intent must carry "t4" and
     * "wf4"; category 8 comes back as the tickType extra.
     */
    private ApplyingTicketBean ticket(int procStatus, int supervisionStatus) {
        ApplyingTicketBean bean = new ApplyingTicketBean();
        bean.setId("t" + procStatus);
        bean.setWorkflowId("wf" + procStatus);
        bean.setCategoryCode(8);
        bean.setProcStatus(procStatus);
        bean.setSupervisionStatus(supervisionStatus);
        return bean;
    }

    private Intent click(ApplyingTicketBean bean, int serverStatus, boolean fromMsg) throws Exception {
        standIn.answer(STATUS, 200, "{\"code\":\"1\",\"data\":{\"procStatus\":" + serverStatus
                + ",\"revoked\":0,\"userIds\":[\"u1\"]}}");
        int before = standIn.server.requests().size();
        TicketClickUtils.INSTANCE.onTaskClick(host, bean, false, 2, 1, fromMsg);
        // One-slot array so the polling lambda can hand the intent out; getNextStartedActivity
        // removes the intent from the queue, so it must be kept on the poll that found it.
        Intent[] started = new Intent[1];
        StandIn.waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(before + 1, standIn.server.requests().size());
        assertEquals(bean.getId(), standIn.server.requests().get(before).param("ticketManagementId"));
        return started[0];
    }

    @Test
    public void eachStatusOpensItsStepScreen() throws Exception {
        // Status-to-screen table; 14 shares the screen of 4, and list and server agree on every
        // status here, so only the mapping is exercised.
        Object[][] steps = {
                {3, TicketReviewItemsActivity.class},
                {4, TicketBeforeAnalysisActivity.class},
                {5, TicketDangeAndMeasureActivity.class},
                {6, TicketWorkPermitAuthorizationActivity.class},
                {7, TicketOperatingAnalActivity.class},
                {8, TicketRegisterSignActivity.class},
                {10, TicketPresentationActivity.class},
                {9, TickeAcceptanceActivity.class},
                {14, TicketBeforeAnalysisActivity.class},
        };
        for (Object[] step : steps) {
            int status = (Integer) step[0];
            Intent intent = click(ticket(status, 2), status, false);
            assertEquals("status " + status, ((Class<?>) step[1]).getName(), intent.getComponent().getClassName());
            assertEquals("t" + status, intent.getStringExtra("tickId"));
            assertEquals("wf" + status, intent.getStringExtra("workflowId"));
            assertEquals(8, intent.getIntExtra("tickType", 0));
            assertEquals(status, intent.getIntExtra("procStatus", 0));
            assertEquals(1, intent.getIntExtra("todoInt", 0));
            assertEquals(2, intent.getIntExtra("workbenchType", 0));
        }
        // A finished ticket: all done only when its supervision passed, otherwise "review not passed".
        assertEquals(TickeAllDoneActivity.class.getName(), click(ticket(100, 2), 100, false).getComponent().getClassName());
        assertEquals(TicketReviewUnPassActivity.class.getName(), click(ticket(100, 1), 100, false).getComponent().getClassName());
    }

    @Test
    public void aStaleListEntryOpensTheServersStatusAndAMessageOfAnotherHandlerOpensDetail() throws Exception {
        Intent moved = click(ticket(4, 2), 6, false);
        assertEquals(TicketWorkPermitAuthorizationActivity.class.getName(), moved.getComponent().getClassName());
        assertEquals(6, moved.getIntExtra("procStatus", 0));
        assertEquals(2, moved.getIntExtra("todoInt", 0));
        assertFalse(moved.getBooleanExtra("isShowDetail", true));

        // From a message, a ticket whose current handlers do not include the user opens read-only.
        standIn.answer(STATUS, 200, "{\"code\":\"1\",\"data\":{\"procStatus\":5,\"userIds\":[\"u2\",\"u3\"]}}");
        // fromMsg is true here; with the user absent from userIds, the step screen opens with
        // isShowDetail true and isLastPerson false.
        TicketClickUtils.INSTANCE.onTaskClick(host, ticket(5, 2), false, 2, 1, true);
        Intent[] started = new Intent[1];
        StandIn.waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(TicketDangeAndMeasureActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getBooleanExtra("isShowDetail", false));
        assertEquals(2, started[0].getIntExtra("todoInt", 0));
        assertFalse(started[0].getBooleanExtra("isLastPerson", true));
    }

    @Test
    public void whenTheStatusRequestFailsTheListEntrysStatusIsUsed() throws Exception {
        standIn.answer(STATUS, 500, "{}");
        TicketClickUtils.INSTANCE.onTaskClick(host, ticket(15, 2), false, 2, 1, false);
        Intent[] started = new Intent[1];
        StandIn.waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(TicketDangeAndMeasureActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(15, started[0].getIntExtra("procStatus", 0));
        assertEquals(1, started[0].getIntExtra("todoInt", 0));
        assertTrue(started[0].getBooleanExtra("isLastPerson", false));
    }
}
