/*
 * Exercises the check-record list of one risk point. setUp stores company and user ids and answers
 * list-risk-tasks with one finished task. open() builds the screen directly from an intent
 * carrying riskId and isMine, and waits for that single row. One test inspects the signed JSON
 * body and the result screen that a row opens; the other shows that isMine false leaves the user
 * out of the request.
 */
package com.quatevik.ui.personwork.scanqr;

import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.RuntimeEnvironment;

import server.StandIn;
import server.StandInServer;

/** 排查记录: the finished checks of one risk point, mine or everybody's, each opening its result. */
@RunWith(RobolectricTestRunner.class)
public class ScanCheckRecordActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        SpUtils.Companion.setString("company_id", "c1");
        SpUtils.Companion.setString("userId", "u1");
        // One task, t4, on page token "1", so every test ends up with exactly one row.
        standIn.answer("/app/task/list-risk-tasks", 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":\"1\","
                + "\"items\":[{\"id\":\"t4\",\"ownerName\":\"张三\",\"frequencyName\":\"每日\",\"finishTime\":\"2024-05-06 09:00\"}]}}");
    }

    private ScanCheckRecordActivity open(boolean mine) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCheckRecordActivity.class)
                .putExtra("riskId", "r1").putExtra("isMine", mine);
        ScanCheckRecordActivity activity = Robolectric.buildActivity(ScanCheckRecordActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCheckRocordList);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);
        return activity;
    }

    @Test
    public void myFinishedChecksOfThePointOpenTheirResult() throws Exception {
        ScanCheckRecordActivity activity = open(true);

        // The list load is the screen's only request, so it is at index 0.
        StandInServer.Recorded request = standIn.server.requests().get(0);
        TaskListBody body = JsonUtil.fromJson(request.body, TaskListBody.class);
        assertEquals("u1", body.getUserId());
        assertEquals("c1", body.getCompanyId());
        assertEquals("r1", body.getFilters().getRiskId());
        // Besides the risk id, the body always sends the fixed status string "3" in its filters.
        assertEquals("3", body.getFilters().getStatus());
        assertEquals(HashUtils.md5(request.body), request.sign);

        row(activity.findViewById(R.id.rvCheckRocordList), 0).performClick();
        Intent done = started(activity, CheckTaskDoneActivity.class);
        assertEquals("t4", done.getStringExtra("task_id"));
        // The row opens the same result screen as the scan list, and it is flagged as coming from
        // a scan.
        assertTrue(done.getBooleanExtra("isFromScan", false));
    }

    @Test
    public void everybodysChecksAreAskedWithoutAUser() throws Exception {
        open(false);

        // With isMine false the user id is absent (null), not an empty string.
        assertNull(JsonUtil.fromJson(standIn.server.requests().get(0).body, TaskListBody.class).getUserId());
    }
}
