/*
 * Drives the repair-order and maintenance-task screens under Robolectric, filling each field as a
 * user would and checking what reaches the server and the event bus. A row click is answered
 * through the shadow activity's pending result, and a staff choice arrives as a posted
 * StaffCheckedEvent. Canned replies are registered on standIn before each screen opens. The test
 * instance subscribes to TaskStateChangedEvent, so a test can wait on changed until the submit
 * reply has been handled. setUp stores the company and user ids that the request bodies are later
 * checked against.
 */
package com.quatevik.ui.personwork.maintenanceorder;

import static com.quatevik.ui.personwork.ScreenRows.clickText;
import static com.quatevik.ui.personwork.ScreenRows.findList;
import static com.quatevik.ui.personwork.ScreenRows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.library.utils.HashUtils;
import com.library.utils.JsonUtil;
import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.bean.Staff;
import com.quatevik.event.StaffCheckedEvent;
import com.quatevik.event.TaskStateChangedEvent;
import com.quatevik.ui.taskcenter.bean.FinishMaintainTaskRequest;
import com.quatevik.widget.MyItemView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/** 维修工单 and 设备保养: the forms a repair order and a maintenance task are filled in and sent with. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceOrderTest {
    /**
     * Its server keeps the requests it received in order, so tests read them back by index: a
     * screen's load request comes first and its submit after it.
     */
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Filled by the bus subscriber below, and tests poll it until it is non-empty as the sign that
     * the submit reply was handled.
     */
    public final List<TaskStateChangedEvent> changed = new ArrayList<>();

    @Subscribe
    public void on(TaskStateChangedEvent event) {
        changed.add(event);
    }

    @Before
    public void setUp() {
        // Registration has to come before any screen posts, and tearDown unregisters so the
        // default bus does not keep this instance across tests.
        EventBus.getDefault().register(this);
        // These are the "c1" and "u1" that the request body's companyId and ownerId are asserted
        // to carry.
        SpUtils.Companion.setString("company_id", "c1");
        SpUtils.Companion.setString("userId", "u1");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clicks the row, takes the activity-for-result it started and feeds the given code and extras
     * back as that request's result, so the row's result handling runs without a real second
     * screen; the click must come first or getNextStartedActivityForResult has nothing, or an
     * older request, to return.
     */
    private static void answer(Activity activity, View row, int resultCode, Intent data) {
        row.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
    }

    /**
     * Posts the same event a staff chooser would, with the choose code passed through unchanged;
     * every test here uses 1001.
     */
    private static void pickStaff(int code, String id, String name) {
        StaffCheckedEvent event = new StaffCheckedEvent();
        event.setChooseCode(code);
        Staff staff = new Staff();
        staff.setId(id);
        staff.setName(name);
        event.setCheckedStaff(staff);
        EventBus.getDefault().post(event);
    }

    /**
     * Reads the right-hand text of a MyItemView row; an id naming any other view type fails the
     * cast with ClassCastException.
     */
    private static String right(Activity activity, int id) {
        return ((MyItemView) activity.findViewById(id)).getRightText();
    }

    @Test
    public void aFilledRepairOrderIsSignedAndSent() throws Exception {
        // Registered before the activity opens, because pressing submit sends to this path.
        standIn.answer("/app/task/create-facility-repair-task", 200, "{\"code\":\"1\",\"data\":null}");
        AddMaintenanceOrderActivity activity = Robolectric.buildActivity(AddMaintenanceOrderActivity.class).setup().get();
        View submit = activity.findViewById(R.id.btnSubmit);

        // The picker result carries id, name and code, and the code shows up on the separate
        // number row checked next.
        answer(activity, activity.findViewById(R.id.mivEquipmentName), 1144, new Intent()
                .putExtra("facilityId", "f1").putExtra("facilityName", "1号泵").putExtra("facilityCode", "P-001"));
        assertEquals("P-001", right(activity, R.id.mivEquipmentNumber));
        answer(activity, activity.findViewById(R.id.mivRiskLevel), 100, new Intent().putExtra("input_content", "较大"));
        answer(activity, activity.findViewById(R.id.tvDespcrition), 100, new Intent().putExtra("input_content", "泵体漏油"));
        // Risk level and description are set but no repairer yet, so submit stays disabled until
        // the staff pick.
        assertEquals(false, submit.isEnabled());
        pickStaff(1001, "u5", "赵六");
        assertEquals("赵六", right(activity, R.id.mivSelectPerson));
        assertTrue(submit.isEnabled());

        submit.performClick();

        // The reply is handled off the test thread; once changed holds an event, the recorded
        // request and the toast can be read.
        StandIn.waitFor(() -> !changed.isEmpty());
        StandInServer.Recorded request = standIn.server.requests().get(0);
        FinishMaintainTaskRequest body = JsonUtil.fromJson(request.body, FinishMaintainTaskRequest.class);
        assertEquals("f1", body.getFacilityId());
        assertEquals("c1", body.getCompanyId());
        assertEquals("u1", body.getOwnerId());
        assertEquals("较大", body.getRiskLevel());
        assertEquals("泵体漏油", body.getEquipmentFaultDesc());
        assertEquals("u5", body.getRepairId());
        // The sign has to equal the MD5 of the exact body text sent, so the recorded body is
        // hashed rather than a re-serialised copy.
        assertEquals(HashUtils.md5(request.body), request.sign);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, changed.get(0).getNewStatus());
    }

    @Test
    public void aMaintenanceTaskIsDoneWithItsStateNextDateAndAccepter() throws Exception {
        // The task lookup answers with status 1 and an empty logDto list; both replies are needed,
        // since the screen loads the task when it opens and submits to the finish path.
        standIn.answer("/app/task/get-facility-maintain-task", 200, "{\"code\":\"1\",\"data\":{\"id\":\"f1\","
                + "\"ownerId\":\"u1\",\"status\":1,\"facilityName\":\"1号泵\",\"facilityCode\":\"P-001\","
                + "\"maintainContent\":\"更换密封件\",\"logDto\":[]}}");
        standIn.answer("/app/task/finish-facility-maintain-task", 200, "{\"code\":\"1\",\"data\":null}");
        // toActivity needs a context to start from; the bare host supplies it, and the intent it
        // starts, carrying "t1" and 51, builds the screen under test.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MaintenanceFaultReportActivity.Companion.toActivity(host, "t1", 51);
        MaintenanceFaultReportActivity activity = Robolectric.buildActivity(MaintenanceFaultReportActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The equipment name showing is the sign that the load reply has been applied.
        StandIn.waitFor(() -> right(activity, R.id.mivSelectEquipment).equals("1号泵"));
        // The first recorded request is the load, with the task id sent as the taskId parameter.
        assertEquals("t1", standIn.server.requests().get(0).param("taskId"));
        assertEquals("保养任务", text(activity, R.id.tvTopTitle));
        assertEquals("更换密封件", text(activity, R.id.tvMaintainContent));

        activity.findViewById(R.id.mivSelectEquipmentState).performClick();
        // The state choices open in a dialog, so the list is found in that dialog's decor view,
        // not the activity's; position 0 is then clicked.
        ListView states = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        shadowOf(states).performItemClick(0);
        // The date picker opens inside the activity's own window, and pressing "确定" accepts its
        // preset date; whatever that row then shows must equal the body's nextMaintainDate.
        activity.findViewById(R.id.mivSelectNextDate).performClick();
        assertTrue(clickText(activity.getWindow().getDecorView(), "确定"));
        pickStaff(1001, "u5", "赵六");
        View submit = activity.findViewById(R.id.btnSubmit);
        assertTrue(submit.isEnabled());

        submit.performClick();

        StandIn.waitFor(() -> !changed.isEmpty());
        // Index 1 because index 0 is the load request.
        FinishMaintainTaskRequest body = JsonUtil.fromJson(standIn.server.requests().get(1).body, FinishMaintainTaskRequest.class);
        assertEquals("f1", body.getFacilityId());
        assertEquals("t1", body.getTaskId());
        // Picking list position 0 is what yields status 1 here.
        assertEquals(1, body.getStatus());
        assertEquals("u5", body.getCheckId());
        assertEquals(right(activity, R.id.mivSelectNextDate), body.getNextMaintainDate());
        assertEquals("t1", changed.get(0).getTaskID());
    }

    @Test
    public void switchingTheStateAsksForTheFieldsOfTheNewState() throws Exception {
        // The same load without maintainContent; no finish reply is registered because submit is
        // never pressed.
        standIn.answer("/app/task/get-facility-maintain-task", 200, "{\"code\":\"1\",\"data\":{\"id\":\"f1\","
                + "\"ownerId\":\"u1\",\"status\":1,\"facilityName\":\"1号泵\",\"logDto\":[]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MaintenanceFaultReportActivity.Companion.toActivity(host, "t1", 51);
        MaintenanceFaultReportActivity activity = Robolectric.buildActivity(MaintenanceFaultReportActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        StandIn.waitFor(() -> right(activity, R.id.mivSelectEquipment).equals("1号泵"));
        View submit = activity.findViewById(R.id.btnSubmit);

        // 故障 without its fields, 正常 without an accepter, then 正常 with one and 故障 again
        pickState(activity, 1);
        activity.findViewById(R.id.mivSelectNextDate).performClick();
        assertTrue(clickText(activity.getWindow().getDecorView(), "确定"));
        // For position 1 a next date alone does not enable submit.
        assertFalse(submit.isEnabled());
        pickState(activity, 0);
        assertFalse(submit.isEnabled());
        pickStaff(1001, "u5", "赵六");
        // Going back to position 1 after a complete position 0 disables submit again, so the check
        // reruns on every state change and is not held once passed.
        assertTrue(submit.isEnabled());
        pickState(activity, 1);
        assertFalse(submit.isEnabled());
    }

    /**
     * Each call opens a fresh dialog, so getLatestDialog returns the one this click just showed.
     */
    private static void pickState(Activity activity, int position) {
        activity.findViewById(R.id.mivSelectEquipmentState).performClick();
        shadowOf(findList(ShadowDialog.getLatestDialog().getWindow().getDecorView())).performItemClick(position);
    }
}
