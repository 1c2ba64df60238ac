/*
 * Tests a check started from a risk point. The task is fetched by risk id and user id, each check
 * item becomes a row with a checkbox, and submitting sends the result to the finish endpoint. The
 * first test ticks the only item, submits, and checks the query and the body. The second turns on
 * the forced-image preference and checks that submit needs a pass photo, that a camera result
 * enables it, and that deleting that photo disables it again. The preference is reset in a finally
 * block so other tests start with images optional.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** A check started from a risk point's QR code: today's task of that point, passed item by item. */
@RunWith(RobolectricTestRunner.class)
public class ScanCheckXingQingActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void todaysTaskOfThePointIsChecked() throws Exception {
        Tc.login();
        // The answer has one check item, so exactly one row is expected; owner is an empty object.
        standIn.answer("/app/task/get-task-by-riskId-and-userId", 200, Tc.ok("{\"id\":\"s7\",\"title\":\"叉车巡检\",\"owner\":{},"
                + "\"controlLevelName\":\"公司级\",\"overdueStatus\":2,\"checkItemDtoList\":[{\"id\":\"i1\",\"content\":\"刹车正常\"}]}"));
        standIn.answer("/app/task/finish-task1", 200, Tc.ok("{}"));
        Activity host = tc.host();
        // The last argument p3 is what the task query later sends as riskId; 300 is passed as it
        // stands.
        ScanCheckXingQingActivity.startCheckXingQingActivity(host, "s7", 300, "p3");
        ScanCheckXingQingActivity activity = tc.openNext(host, ScanCheckXingQingActivity.class);
        ViewGroup points = activity.findViewById(R.id.linearCheckPoint);
        // Rows are added only after the answer arrives, so the test polls for the single row.
        StandIn.waitFor(() -> points.getChildCount() == 1);

        StandInServer.Recorded query = Tc.request(standIn, "/app/task/get-task-by-riskId-and-userId");
        assertEquals("p3", query.param("riskId"));
        // The user id u1 comes from the logged-in session, not from the starter's arguments.
        assertEquals("u1", query.param("userId"));
        ((CheckBox) points.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
        // The ticked checkbox marks the item as normal, which the body later carries as the string
        // 1.
        activity.findViewById(R.id.btnSubmit).performClick();
        StandIn.waitFor(activity::isFinishing);

        String body = Tc.request(standIn, "/app/task/finish-task1").body;
        assertTrue(body, body.contains("\"id\":\"s7\"") && body.contains("\"normal\":\"1\""));
    }

    @Test
    public void withImagesRequiredDeletingThePassImageDisablesSubmit() throws Exception {
        Tc.login();
        // This preference makes a pass photo mandatory; it is process-wide, hence the finally
        // block below.
        SpUtils.Companion.setBoolean("is_check_force_use_image", true);
        try {
            standIn.answer("/app/task/get-task-by-riskId-and-userId", 200, Tc.ok("{\"id\":\"s7\",\"title\":\"叉车巡检\",\"owner\":{},"
                    + "\"controlLevelName\":\"公司级\",\"overdueStatus\":2,\"checkItemDtoList\":[{\"id\":\"i1\",\"content\":\"刹车正常\"}]}"));
            Activity host = tc.host();
            ScanCheckXingQingActivity.startCheckXingQingActivity(host, "s7", 300, "p3");
            ScanCheckXingQingActivity activity = tc.openNext(host, ScanCheckXingQingActivity.class);
            ViewGroup points = activity.findViewById(R.id.linearCheckPoint);
            StandIn.waitFor(() -> points.getChildCount() == 1);
            ((CheckBox) points.getChildAt(0).findViewById(R.id.checkbox)).setChecked(true);
            // With images required, a ticked item without a photo still leaves submit disabled.
            assertFalse(activity.findViewById(R.id.btnSubmit).isEnabled());
            // a photo from the camera
            shadowOf(activity).callOnActivityResult(0, 666, new Intent().putExtra("filePath", "/sdcard/p.jpg").putExtra("fileName", "p.jpg"));
            // The result with result code 666, carrying filePath and fileName, stands for a photo
            // taken for the pass, and it enables submit.
            assertTrue(activity.findViewById(R.id.btnSubmit).isEnabled());

            RecyclerView passImages = activity.findViewById(R.id.rvCheckPassImages);
            ScreenRows.row(passImages, 0).findViewById(R.id.delete).performClick();

            // One row remains after the only photo is deleted, so that remaining row is not a
            // photo.
            assertEquals(1, passImages.getAdapter().getItemCount());
            // Without a photo the forced-image rule applies again and submit turns disabled.
            assertFalse(activity.findViewById(R.id.btnSubmit).isEnabled());
        } finally {
            // Resetting in finally keeps the preference from leaking into other tests even if an
            // assertion fails.
            SpUtils.Companion.setBoolean("is_check_force_use_image", false);
        }
    }
}
