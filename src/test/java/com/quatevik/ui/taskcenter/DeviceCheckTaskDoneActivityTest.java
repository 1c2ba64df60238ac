/*
 * Opens DeviceCheckTaskDoneActivity through TaskRouter.openTaskByType with type 50, once per case.
 * The last argument picks the loading path: the plain label loads from get-facility-task, while
 * the label with the -iot suffix loads from get-iot-facility-task and hides the normal device and
 * responsible-person rows. Each test waits for the device name, or for the error toast, before
 * asserting. The status field decides whether the result reads 通过 or 不通过.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/** A finished facility inspection, as the task router opens it (type 50, done). */
@RunWith(RobolectricTestRunner.class)
public class DeviceCheckTaskDoneActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theFinishedInspectionIsShown() throws Exception {
        Tc.login();
        // A status 1 record with a testing institution, a reviewdate and an empty facilityPlace.
        standIn.answer("/app/task/get-facility-task", 200, Tc.ok("{\"id\":\"f5\",\"name\":\"压力容器年检\",\"facilityName\":\"储气罐\","
                + "\"facilityCode\":\"CQG-01\",\"categoryName\":\"特种设备\",\"facilityPlace\":\"\",\"useDate\":\"2020-01-01\","
                + "\"managerName\":\"周七\",\"testingDate\":\"2024-05-01\",\"testingInstitution\":\"市特检院\",\"status\":1,"
                + "\"reviewdate\":\"2025-05-01\",\"medias\":[]}"));
        Activity host = tc.host();
        // The plain label 设备设施类 must route to the done screen and load from the plain facility
        // path.
        TaskRouter.openTaskByType(host, 50, "dv1", 3, 0, "u1", "设备设施类");
        DeviceCheckTaskDoneActivity activity = tc.openNext(host, DeviceCheckTaskDoneActivity.class);
        View root = activity.getWindow().getDecorView();
        StandIn.waitFor(() -> "储气罐".equals(ScreenRows.text(root, R.id.tv_device_name)));

        assertEquals("dv1", Tc.request(standIn, "/app/task/get-facility-task").param("taskId"));
        // The same request also carries companyId c1.
        assertEquals("c1", Tc.request(standIn, "/app/task/get-facility-task").param("companyId"));
        assertEquals("设备检测任务详情", ScreenRows.text(root, R.id.tv_top_title));
        assertEquals("压力容器年检", ScreenRows.text(root, R.id.tv_check_object));
        assertEquals("市特检院", ScreenRows.text(root, R.id.tv_check_department));
        // Status 1 reads 通过, and reviewdate becomes the next check time.
        assertEquals("通过", ScreenRows.text(root, R.id.tv_check_result));
        assertEquals("2025-05-01", ScreenRows.text(root, R.id.tv_next_check_time));
        // The empty place hides the location row, while the use date row stays visible.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_location).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_use_date).getVisibility());
    }

    @Test
    public void anIotInspectionLoadsFromTheIotPathWithoutTheResponsibleRows() throws Exception {
        Tc.login();
        standIn.answer("/app/task/get-iot-facility-task", 200, Tc.ok("{\"id\":\"f6\",\"name\":\"传感器校验\",\"facilityName\":\"烟感\","
                + "\"facilityPlace\":\"二号楼\",\"status\":0}"));
        Activity host = tc.host();
        // The label with the -iot suffix, together with 4 in place of 3, must send the load to the
        // IoT path.
        TaskRouter.openTaskByType(host, 50, "dv2", 4, 0, "u1", "设备设施类-iot");
        DeviceCheckTaskDoneActivity activity = tc.openNext(host, DeviceCheckTaskDoneActivity.class);
        View root = activity.getWindow().getDecorView();
        StandIn.waitFor(() -> "烟感".equals(ScreenRows.text(root, R.id.tv_device_name)));

        assertEquals("dv2", Tc.request(standIn, "/app/task/get-iot-facility-task").param("taskId"));
        // No request may reach the plain facility path when the IoT path was used.
        assertEquals(null, Tc.request(standIn, "/app/task/get-facility-task"));
        // An IoT inspection hides both the normal device rows and the responsible-person row.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_normal_device).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_responbility_person).getVisibility());
        // Status 0 reads 不通过, and the non-empty facilityPlace fills the location.
        assertEquals("不通过", ScreenRows.text(root, R.id.tv_check_result));
        assertEquals("二号楼", ScreenRows.text(root, R.id.tv_device_location));
    }

    @Test
    public void aFailedLoadIsToasted() throws Exception {
        Tc.login();
        // A 500 status with an empty JSON body makes the load fail.
        standIn.answer("/app/task/get-facility-task", 500, "{}");
        Activity host = tc.host();
        TaskRouter.openTaskByType(host, 50, "dv3", 3, 0, "u1", "设备设施类");
        tc.openNext(host, DeviceCheckTaskDoneActivity.class);
        // The toast text is the fixed prefix followed by the HTTP status line.
        StandIn.waitFor(() -> ShadowToast.showedToast("获取任务详情失败:HTTP 500 Internal Server Error"));

        // Asserting again makes the test fail even if the wait ends without the toast having been
        // shown.
        assertTrue(ShadowToast.showedToast("获取任务详情失败:HTTP 500 Internal Server Error"));
    }
}
