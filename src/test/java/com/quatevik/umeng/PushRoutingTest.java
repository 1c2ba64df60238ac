/*
 * Checks how each push type is routed. click() wraps an "extra" JSON in the body read by the
 * vendor channel's screen, and station() builds MessageTransferStationActivity straight from a set
 * of extras. requests() and readId() filter the StandIn server's recorded calls by path. setUp
 * stores a user id and answers the read path for every test. Tests whose routing waits on a status
 * lookup also answer that path, then poll until an activity has been started before checking it.
 */
package com.quatevik.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.library.utils.SpUtils;
import com.quatevik.MainActivity;
import com.quatevik.ui.personwork.approve.EmergencyExerciseApproveActivity;
import com.quatevik.ui.personwork.jobticket.apply.TicketWorkPermitAuthorizationActivity;
import com.quatevik.ui.taskcenter.TempTaskHandleActivity;
import com.quatevik.umeng.mfr.MfrMessageActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandIn;
import server.StandInServer;

/** Push messages by type: the vendor channel's screen and the transfer station open the screen of each type. */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {
    /**
     * Shared by setUp, which answers this path, and readId, which reads the requests made to it.
     */
    private static final String READ = "/app/message/read-message";

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        // The status lookups return a list of user ids that is compared with this one. In the
        // ticket test the list holds only "u2", so the ticket opens for reading only; in the task
        // test it holds "u1".
        SpUtils.Companion.setString("userId", "u1");
        standIn.answer(READ, 200, "{\"code\":\"1\",\"message\":\"ok\",\"data\":{}}");
    }

    private static Activity click(String extra) {
        // The extra is spliced in as raw text, so callers must pass valid JSON or the body will
        // not parse.
        String body = "{\"msg_id\":\"p1\",\"body\":{\"title\":\"消息\"},\"extra\":" + extra + "}";
        Intent click = new Intent(RuntimeEnvironment.getApplication(), MfrMessageActivity.class).putExtra("body", body);
        return Robolectric.buildActivity(MfrMessageActivity.class, click).setup().get();
    }

    private static Activity station(Intent extras) {
        // putExtras copies every extra of the given Intent, so tests use a bare Intent just to
        // carry extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageTransferStationActivity.class).putExtras(extras);
        return Robolectric.buildActivity(MessageTransferStationActivity.class, intent).setup().get();
    }

    private List<StandInServer.Recorded> requests(String path) {
        // Filtering by path keeps readId from picking up a status lookup that reached the server
        // first.
        return standIn.server.requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    private String readId() throws Exception {
        // Polls because the read call can land after setup(), then returns element 0 of the "id"
        // array in the first read request's body.
        StandIn.waitFor(() -> !requests(READ).isEmpty());
        return new JSONObject(requests(READ).get(0).body).getJSONArray("id").getString(0);
    }

    @Test
    public void taskPushGoesToTheStationWithItsContent() {
        // object_content is JSON text held inside a JSON string, so its quotes are escaped twice.
        // The station must receive it as the plain string {"id":77}.
        Activity activity = click("{\"msgType\":\"30\",\"messageId\":\"m3\",\"object_content\":\"{\\\"id\\\":77}\"}");

        Intent station = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageTransferStationActivity.class.getName(), station.getComponent().getClassName());
        assertEquals("30", station.getStringExtra("msgType"));
        assertEquals("m3", station.getStringExtra("messageId"));
        assertEquals("{\"id\":77}", station.getStringExtra("object_content"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherPushOpensItsNewsPageAndIsMarkedRead() throws Exception {
        // An object_content of the form "activity:" plus a class name. The test expects that class
        // to start first, then MainActivity, and the message "m4" to be marked read.
        Activity activity = click("{\"msgType\":\"40\",\"messageId\":\"m4\","
                + "\"object_content\":\"activity:com.quatevik.ui.mine.SettingActivity\"}");

        assertEquals("com.quatevik.ui.mine.SettingActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("m4", readId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushWithoutItsIdsOpensNothing() {
        // Type "60" with no messageId or objectId; the screen must start nothing but still finish.
        Activity activity = click("{\"msgType\":\"60\"}");

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ticketApprovalOpensTheTicketStageInDetailMode() throws Exception {
        // The lookup answers with status 16 and handler "u2", who is not the stored user "u1".
        standIn.answer("/app/ticket/procStatus", 200,
                "{\"code\":\"1\",\"message\":\"ok\",\"data\":{\"procStatus\":16,\"userIds\":[\"u2\"]}}");
        // All extras are strings. The test expects categoryCode "3" to arrive as the int tickType
        // 3, and procStatus "16" as the int 16.
        Intent extras = new Intent().putExtra("msgType", "60").putExtra("bizMsgType", "approve.ticket")
                .putExtra("messageId", "m6").putExtra("objectId", "t1").putExtra("procStatus", "16")
                .putExtra("categoryCode", "3").putExtra("workflowId", "w1");
        Activity station = station(extras);
        // The ticket opens only after the procStatus reply. peek leaves the intent queued, so the
        // getNext call below still finds it.
        StandIn.waitFor(() -> shadowOf(station).peekNextStartedActivity() != null);

        assertEquals("t1", requests("/app/ticket/procStatus").get(0).param("ticketManagementId"));
        Intent ticket = shadowOf(station).getNextStartedActivity();
        assertEquals(TicketWorkPermitAuthorizationActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals(3, ticket.getIntExtra("tickType", 0));
        assertEquals("t1", ticket.getStringExtra("tickId"));
        assertEquals("w1", ticket.getStringExtra("workflowId"));
        assertEquals(16, ticket.getIntExtra("procStatus", 0));
        assertEquals(2, ticket.getIntExtra("workbenchType", 0));
        // the user is not among the ticket's handlers, so it opens for reading only
        assertTrue(ticket.getBooleanExtra("isShowDetail", false));
        assertEquals(2, ticket.getIntExtra("todoInt", 0));
        assertEquals("m6", readId());
        assertTrue(station.isFinishing());
    }

    @Test
    public void drillPlanApprovalOpensItsApproval() throws Exception {
        // The test expects objectId to become "id", drillPlanName to become "categoryName" and
        // status to become "taskStatus" on the approval screen.
        Intent extras = new Intent().putExtra("msgType", "60").putExtra("bizMsgType", "approve.emergency_drill_plan")
                .putExtra("messageId", "m7").putExtra("objectId", "d1").putExtra("status", "2")
                .putExtra("drillPlanName", "消防演练");
        Activity station = station(extras);

        Intent approve = shadowOf(station).getNextStartedActivity();
        assertEquals(EmergencyExerciseApproveActivity.class.getName(), approve.getComponent().getClassName());
        assertEquals("d1", approve.getStringExtra("id"));
        assertEquals("消防演练", approve.getStringExtra("categoryName"));
        assertEquals("2", approve.getStringExtra("taskStatus"));
        assertEquals("m7", readId());
    }

    @Test
    public void taskMessageOpensTheTaskAtItsLiveStatus() throws Exception {
        // The live status is 2 and the handlers include "u1", the stored user.
        standIn.answer("/app/task/get-task-proc-status", 200,
                "{\"code\":\"1\",\"message\":\"ok\",\"data\":{\"procStatus\":2,\"userIds\":[\"u1\"]}}");
        // listed as done (status 4), but the server says it is still being handled
        Intent extras = new Intent().putExtra("msgType", "30").putExtra("messageId", "m8")
                .putExtra("object_content", "{\"id\":77,\"status\":4,\"ownerId\":5,\"taskTypeId\":1,\"objectCategoryName\":\"巡检\"}");
        Activity station = station(extras);
        StandIn.waitFor(() -> shadowOf(station).peekNextStartedActivity() != null);

        // The task id comes from object_content's "id" and is sent as the query parameter "id".
        assertEquals("77", requests("/app/task/get-task-proc-status").get(0).param("id"));
        Intent task = shadowOf(station).getNextStartedActivity();
        assertEquals(TempTaskHandleActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("77", task.getStringExtra("task_id"));
        assertEquals("m8", readId());
    }
}
