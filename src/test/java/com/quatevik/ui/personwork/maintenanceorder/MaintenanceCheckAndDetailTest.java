/*
 * Tests for the maintenance and repair acceptance screen and the finished-task detail screen, both
 * opened through TaskRouter.openTaskByType from a Tc host. The router picks the screen from the
 * task type, status and owner: status 32 opens the acceptance screen for owner u1 but the detail
 * screen for owner u7, and status 3 opens the detail screen. Type 51 titles the screen 保养任务 and 52
 * 维修任务. Submitting posts TaskStateChangedEvent, which is collected in changed. finished() waits
 * for that event before reading and checking the signed FINISH request.
 */
package com.quatevik.ui.personwork.maintenanceorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.utils.SignUtil;
import com.quatevik.R;
import com.quatevik.event.TaskStateChangedEvent;
import com.quatevik.ui.taskcenter.TaskRouter;
import com.quatevik.ui.taskcenter.Tc;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/**
 * 设备保养 acceptance (MaintenanceFaultCheckActivity) and the done task's detail
 * (MaintenanceDetailActivity), as the task router opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceCheckAndDetailTest {
    /**
     * Detail request path; every test answers it before routing, because the screen loads it on
     * open.
     */
    private static final String DETAIL = "/app/task/get-facility-maintain-task";
    /**
     * Finish request path; answered only by the tests that submit.
     */
    private static final String FINISH = "/app/task/finish-facility-maintain-task";

    /**
     * Supplies the launching host, the helper that opens the next started screen, and the request
     * lookup by path.
     */
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();
    public final List<TaskStateChangedEvent> changed = new ArrayList<>();

    @Subscribe
    public void on(TaskStateChangedEvent event) {
        changed.add(event);
    }

    /**
     * Logging in comes before registering, so every routed screen sees a logged-in user.
     */
    @Before
    public void setUp() {
        Tc.login();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static String right(Activity activity, int id) {
        return ((MyItemView) activity.findViewById(id)).getRightText();
    }

    /**
     * The router starts the screen from host with the given type, task id, status and owner, and
     * openNext builds that started intent as the expected class.
     */
    private <T extends Activity> T route(int type, String taskId, int status, String owner, Class<T> screen) {
        Activity host = tc.host();
        TaskRouter.openTaskByType(host, type, taskId, status, 0, owner, "");
        return tc.openNext(host, screen);
    }

    /**
     * The event comes only after the finish reply, so waiting first guarantees the request is
     * recorded before it is looked up.
     */
    private JsonObject finished() throws Exception {
        StandIn.waitFor(() -> !changed.isEmpty());
        StandInServer.Recorded sent = Tc.request(standIn, FINISH);
        // The signature must be SignUtil.sign of the exact body text sent.
        assertEquals(SignUtil.sign(sent.body), sent.sign);
        return JsonParser.parseString(sent.body).getAsJsonObject();
    }

    @Test
    public void aRepairIsAcceptedWithTheNextDateItsTimeListenerPuts() throws Exception {
        // A repair (type 52) with facilityRepairDto shows its fault description and a next-date
        // row that must be filled before submit is enabled.
        standIn.answer(DETAIL, 200, Tc.ok("{\"id\":\"f2\",\"ownerId\":\"u1\",\"status\":32,\"facilityName\":\"2号泵\","
                + "\"facilityRepairDto\":{\"riskLevel\":\"较大\",\"equipmentFaultDesc\":\"泵体漏油\"},\"logDto\":[]}"));
        standIn.answer(FINISH, 200, Tc.ok("null"));
        MaintenanceFaultCheckActivity activity = route(52, "t2", 32, "u1", MaintenanceFaultCheckActivity.class);
        View submit = activity.findViewById(R.id.btnSubmit);
        StandIn.waitFor(() -> "2号泵".equals(right(activity, R.id.mivSelectEquipment)));
        assertEquals("t2", Tc.request(standIn, DETAIL).param("taskId"));
        assertEquals("维修任务", ((TextView) activity.findViewById(R.id.tvTopTitle)).getText().toString());
        assertEquals("泵体漏油", ((TextView) activity.findViewById(R.id.tvDetailDesc)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mivSelectCheckDate).getVisibility());
        assertFalse(submit.isEnabled());

        activity.findViewById(R.id.mivSelectCheckDate).performClick();
        Tc.confirmPicker(activity);
        String date = right(activity, R.id.mivSelectCheckDate);
        // The picked date is yyyy-MM-dd. The date itself is the failure message, so a wrong format
        // shows what was set.
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(submit.isEnabled());

        submit.performClick();

        JsonObject body = finished();
        assertEquals("f2", body.get("facilityId").getAsString());
        assertEquals("t2", body.get("taskId").getAsString());
        assertEquals("u1", body.get("ownerId").getAsString());
        // cbPass starts checked, which sends isPass 1.
        assertEquals(1, body.get("isPass").getAsInt());
        assertEquals(date, body.get("nextMaintainDate").getAsString());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("t2", changed.get(0).getTaskID());
    }

    @Test
    public void aFailedAcceptanceNeedsItsReason() throws Exception {
        // A maintenance task (type 51) without repair data hides the date row, so submit is
        // enabled at once.
        standIn.answer(DETAIL, 200, Tc.ok("{\"id\":\"f1\",\"ownerId\":\"u1\",\"status\":32,\"facilityName\":\"1号泵\",\"logDto\":[]}"));
        standIn.answer(FINISH, 200, Tc.ok("null"));
        MaintenanceFaultCheckActivity activity = route(51, "t1", 32, "u1", MaintenanceFaultCheckActivity.class);
        View submit = activity.findViewById(R.id.btnSubmit);
        StandIn.waitFor(() -> "1号泵".equals(right(activity, R.id.mivSelectEquipment)));
        assertEquals(View.GONE, activity.findViewById(R.id.mivSelectCheckDate).getVisibility());
        assertTrue(submit.isEnabled());

        ((CheckBox) activity.findViewById(R.id.cbPass)).setChecked(false);
        assertEquals("不通过", ((TextView) activity.findViewById(R.id.tvCheckResult)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNotPassReason).getVisibility());
        assertFalse(submit.isEnabled());
        activity.findViewById(R.id.tvInputRejectReason).performClick();
        Intent input = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(input, 100, new Intent().putExtra("input_content", "密封件未更换"));
        assertTrue(submit.isEnabled());

        submit.performClick();

        JsonObject body = finished();
        assertEquals(2, body.get("isPass").getAsInt());
        assertEquals("密封件未更换", body.get("isNotPassRemark").getAsString());
        // A failed acceptance sends isPass 2, and the hidden date row is sent as an empty string
        // rather than omitted.
        assertEquals("", body.get("nextMaintainDate").getAsString());
    }

    @Test
    public void aDoneMaintenanceShowsWhatWasDoneAndItsAcceptance() throws Exception {
        // The empty facilityPlace hides the location row. maintain state 2 reads as 故障, check
        // status 1 reads as 通过 and hides the no-pass block, and nextMaintainDate loses its time
        // part.
        standIn.answer(DETAIL, 200, Tc.ok("{\"id\":\"f1\",\"ownerId\":\"u1\",\"status\":3,\"state\":1,\"facilityName\":\"1号泵\","
                + "\"facilityPlace\":\"\",\"maintainDate\":\"2024-06-01\","
                + "\"facilityMaintainDto\":{\"maintainContent\":\"更换密封件\",\"state\":2,\"nextMaintainDate\":\"2024-09-01 00:00:00\"},"
                + "\"facilityCheckDto\":{\"status\":1,\"createTime\":\"2024-06-02 10:00:00\",\"userDto\":{\"name\":\"赵六\"}},"
                + "\"logDto\":[{\"createTime\":\"2024-06-01 09:00:00\",\"remark\":\"已保养\",\"userDto\":{\"name\":\"张三\"}}]}"));
        MaintenanceDetailActivity activity = route(51, "t3", 3, "u1", MaintenanceDetailActivity.class);
        StandIn.waitFor(() -> "1号泵".equals(right(activity, R.id.mivSelectEquipment)));

        assertEquals("t3", Tc.request(standIn, DETAIL).param("taskId"));
        assertEquals("保养任务", ((TextView) activity.findViewById(R.id.tvTopTitle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.mivEquipmentLocation).getVisibility());
        assertEquals("2024-06-01", right(activity, R.id.mivMaintenanceDate));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llRectContentDetail).getVisibility());
        assertEquals("更换密封件", ((TextView) activity.findViewById(R.id.tvDespcrition)).getText().toString());
        assertEquals("故障", right(activity, R.id.mivSelectEquipmentState));
        assertEquals("2024-09-01", right(activity, R.id.mivSelectNextDate));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llRectCheckDetail).getVisibility());
        assertEquals("赵六", right(activity, R.id.mivAccepter));
        assertEquals("2024-06-02 10:00:00", right(activity, R.id.mivAcceptTime));
        assertEquals("通过", ((TextView) activity.findViewById(R.id.tvCheckResult)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.llNoPassCommon).getVisibility());
        // One log entry gives two history items, so the adapter holds one more item than logDto.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.rvHistory)).getAdapter().getItemCount());
    }

    @Test
    public void aRepairAwaitingAcceptanceShowsItsRepairAndAccepterToOthers() throws Exception {
        // Owner u7 at status 32 gets the detail screen. Its next-date row is relabelled as repair
        // time and shows repairTime without its time part, while checkName fills the accepter row.
        standIn.answer(DETAIL, 200, Tc.ok("{\"id\":\"f2\",\"ownerId\":\"u7\",\"status\":32,\"facilityName\":\"2号泵\",\"checkName\":\"赵六\","
                + "\"facilityRepairDto\":{\"riskLevel\":\"较大\",\"equipmentFaultDesc\":\"泵体漏油\",\"repairName\":\"钱七\","
                + "\"repairTime\":\"2024-06-05 14:00:00\"},\"logDto\":[]}"));
        MaintenanceDetailActivity activity = route(52, "t4", 32, "u7", MaintenanceDetailActivity.class);
        StandIn.waitFor(() -> "2号泵".equals(right(activity, R.id.mivSelectEquipment)));

        assertEquals("维修任务", ((TextView) activity.findViewById(R.id.tvTopTitle)).getText().toString());
        assertEquals("较大", right(activity, R.id.mivDetailLevel));
        assertEquals("维修详情", ((TextView) activity.findViewById(R.id.tvChecktitle)).getText().toString());
        assertEquals("维修时间：", ((MyItemView) activity.findViewById(R.id.mivSelectNextDate)).getLeftText());
        assertEquals("2024-06-05", right(activity, R.id.mivSelectNextDate));
        assertEquals("钱七", right(activity, R.id.mivRepairedPerson));
        assertEquals(View.GONE, activity.findViewById(R.id.llCheckSuccessDone).getVisibility());
        assertEquals("赵六", right(activity, R.id.mivAccepter));
        assertEquals(View.GONE, activity.findViewById(R.id.llReturnToOther).getVisibility());
    }

    @Test
    public void aRejectedMaintenanceShowsTheReasonToOthers() throws Exception {
        // Status 31 with check status 2 reads as 未通过 on this screen, against 不通过 on the acceptance
        // screen, and shows isNotPassRemark in the no-pass block.
        standIn.answer(DETAIL, 200, Tc.ok("{\"id\":\"f1\",\"ownerId\":\"u7\",\"status\":31,\"facilityName\":\"1号泵\","
                + "\"facilityMaintainDto\":{\"maintainContent\":\"更换密封件\"},"
                + "\"facilityCheckDto\":{\"status\":2,\"isNotPassRemark\":\"密封件未更换\",\"userDto\":{\"name\":\"赵六\"}},\"logDto\":[]}"));
        MaintenanceDetailActivity activity = route(51, "t5", 31, "u7", MaintenanceDetailActivity.class);
        StandIn.waitFor(() -> "1号泵".equals(right(activity, R.id.mivSelectEquipment)));

        assertEquals("更换密封件", ((TextView) activity.findViewById(R.id.tvDespcrition)).getText().toString());
        assertEquals("未通过", ((TextView) activity.findViewById(R.id.tvCheckResult)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoPassCommon).getVisibility());
        assertEquals("密封件未更换", ((TextView) activity.findViewById(R.id.tvRejectReason1)).getText().toString());
    }
}
