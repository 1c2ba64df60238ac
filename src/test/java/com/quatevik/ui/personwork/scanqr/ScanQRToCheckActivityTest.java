/*
 * Exercises the scan-check task screen. The screen lists the user's scan tasks from
 * list-task-center and routes a scanned code through onActivityResult. setUp stores company and
 * user ids and answers with one task. open() builds the screen and waits until the list has
 * replaced the status layout and shows that task. Scan results are fed in by calling
 * onActivityResult directly with an intent shaped like the HMS scan kit's, so no camera is needed.
 */
package com.quatevik.ui.personwork.scanqr;

import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.library.utils.HashUtils;
import com.library.utils.JsonUtil;
import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.body.TaskListBody;
import com.quatevik.ui.taskcenter.CheckTaskDoneActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/** 扫码排查: the scan-check tasks of the user, and a scanned code routed by ScanUtils. */
@RunWith(RobolectricTestRunner.class)
public class ScanQRToCheckActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        SpUtils.Companion.setString("company_id", "c1");
        SpUtils.Companion.setString("userId", "u1");
        // The answer's nextPageToken is a number here, while the other screens' answers use a
        // string.
        standIn.answer("/app/task/list-task-center", 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":1,"
                + "\"items\":[{\"id\":\"t1\",\"title\":\"1号泵巡检\",\"taskTypeName\":\"扫码排查\"}]}}");
    }

    private ScanQRToCheckActivity open() throws Exception {
        ScanQRToCheckActivity activity = Robolectric.buildActivity(ScanQRToCheckActivity.class).setup().get();
        // the status layout stands in for the list while loading
        StandIn.waitFor(() -> activity.findViewById(R.id.rvList) != null
                && ((RecyclerView) activity.findViewById(R.id.rvList)).getAdapter().getItemCount() == 1);
        return activity;
    }

    /** What the scan kit hands back for a decoded code. */
    private static Intent scanned(String code) {
        // The HmsScan is stored under ScanUtil.RESULT as a QR-type result whose value is the given
        // code.
        return new Intent().putExtra(ScanUtil.RESULT, new HmsScan(HmsScan.QRCODE_SCAN_TYPE, code));
    }

    @Test
    public void theScanTasksAreListedAndOneOpensItsResult() throws Exception {
        ScanQRToCheckActivity activity = open();

        StandInServer.Recorded request = standIn.server.requests().get(0);
        TaskListBody body = JsonUtil.fromJson(request.body, TaskListBody.class);
        // The tasks are filtered by type "300". The same type is handed on as 300 when a scanned
        // code opens RiskPointListActivity.
        assertEquals("300", body.getFilters().getTaskType());
        assertEquals("c1", body.getCompanyId());
        assertEquals("u1", body.getUserId());
        assertEquals("1", body.getNextPageToken());
        // The sign is the MD5 of the exact request body.
        assertEquals(HashUtils.md5(request.body), request.sign);
        RecyclerView list = activity.findViewById(R.id.rvList);
        // The check uses containment, so the position of the title among the row's texts does not
        // matter.
        assertTrue(texts(row(list, 0)).contains("1号泵巡检"));

        row(list, 0).performClick();

        Intent next = started(activity, CheckTaskDoneActivity.class);
        assertEquals("t1", next.getStringExtra("task_id"));
        assertTrue(next.getBooleanExtra("isFromScan", false));
    }

    @Test
    public void aScannedCodeOpensTheRiskPointsOfThatPost() throws Exception {
        ScanQRToCheckActivity activity = open();

        // The code is sent with surrounding spaces and arrives as p9, so the screen trims the
        // scanned value before using it.
        activity.onActivityResult(ScanQRToCheckActivity.REQUEST_CODE_SCAN, Activity.RESULT_OK, scanned(" p9 "));

        Intent next = started(activity, RiskPointListActivity.class);
        assertEquals("p9", next.getStringExtra(RiskPointListActivity.Companion.getPOSITION_ID()));
        assertEquals(300, next.getIntExtra(RiskPointListActivity.Companion.getTASKTYPE_ID(), 0));
    }

    @Test
    public void aScanWithoutCodeOnlyTellsSoAndACancelledScanIsIgnored() throws Exception {
        ScanQRToCheckActivity activity = open();

        // A cancelled scan starts nothing, even when it carries a readable code.
        activity.onActivityResult(ScanQRToCheckActivity.REQUEST_CODE_SCAN, Activity.RESULT_CANCELED, scanned("p9"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A code of spaces only counts as no code: nothing starts, and idling lets the toast
        // appear.
        activity.onActivityResult(ScanQRToCheckActivity.REQUEST_CODE_SCAN, Activity.RESULT_OK, scanned("  "));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
    }
}
