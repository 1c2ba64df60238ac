/*
 * Opens DeviceCheckTaskActivity through its static start with a task id and a type label, against
 * a facility answer. It checks the request sent, the facility fields shown and that an empty place
 * hides the location row. The inspection record must keep submit disabled until both dates are
 * picked and a photo arrives as an activity result.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** A facility inspection: what is inspected, and the record that needs dates, an institution and a photo. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCheckTaskActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void facilityIsShownAndTheRecordNeedsAPhoto() throws Exception {
        Tc.login();
        // facilityPlace is empty and reviewdate is set; both matter to the assertions below.
        standIn.answer("/app/task/get-facility-task", 200, Tc.ok("{\"id\":\"f5\",\"name\":\"压力容器年检\",\"facilityName\":\"储气罐\","
                + "\"facilityCode\":\"CQG-01\",\"categoryName\":\"特种设备\",\"facilityPlace\":\"\",\"useDate\":\"2020-01-01\","
                + "\"managerName\":\"周七\",\"reviewdate\":\"2024-06-01\"}"));
        Activity host = tc.host();
        DeviceCheckTaskActivity.start(host, "dv1", "设备设施类");
        DeviceCheckTaskActivity activity = tc.openNext(host, DeviceCheckTaskActivity.class);
        View root = activity.getWindow().getDecorView();
        // The device name appearing marks the facility answer as applied.
        StandIn.waitFor(() -> "储气罐".equals(ScreenRows.text(root, R.id.tv_device_name)));

        assertEquals("/app/task/get-facility-task", standIn.server.requests().get(0).path);
        // The task id passed to start is sent as taskId.
        assertEquals("dv1", standIn.server.requests().get(0).param("taskId"));
        // An empty facilityPlace hides the location row.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_location).getVisibility());
        // reviewdate is shown as the device check time before any date is picked.
        assertEquals("2024-06-01", ScreenRows.text(root, R.id.tv_device_check_time));

        activity.findViewById(R.id.linear_device_check_time).performClick();
        Tc.confirmPicker(activity);
        activity.findViewById(R.id.linear_next_check_time).performClick();
        Tc.confirmPicker(activity);
        // Both dates are picked, yet submit stays disabled until the photo result arrives.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        // a photo from the camera
        shadowOf(activity).callOnActivityResult(0, 666, new Intent().putExtra("filePath", "/sdcard/p.jpg").putExtra("fileName", "p.jpg"));
        // Only the result with code 666 and its filePath and fileName extras turns submit on.
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
    }
}
