/*
 * Shows TaskListFragment with status argument "2" in a plain AppCompatActivity via Tc.show and
 * returns its RecyclerView once the adapter has items. Each test registers its list answer before
 * calling open(). They check that the list request is signed and carries the signed-in user, that
 * a header row holding totalNumber comes before the tasks and the type 20 item is left out, and
 * that tapping the header starts TaskCheckActivity.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.HashUtils;
import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.skydoves.androidveil.VeilRecyclerFrameView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** The to-do tab lists the user's pending tasks under a header with their total. */
@RunWith(RobolectricTestRunner.class)
public class TaskListFragmentTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() {
        // Signing in first makes the request carry userId "u1" as the first test expects.
        Tc.login();
    }

    private RecyclerView open() throws Exception {
        Bundle args = new Bundle();
        args.putString(TaskListFragment.TASK_STATUS_KEY, "2");
        TaskListFragment fragment = tc.show(new TaskListFragment(), args);
        RecyclerView list = ((VeilRecyclerFrameView) fragment.requireView().findViewById(R.id.rvList)).getRecyclerView();
        // Any item will do here, header included; the exact count is asserted by the test.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void pendingTasksAreListedUnderTheirTotal() throws Exception {
        standIn.answer("/app/task/list-tasks", 200, Tc.ok("{\"totalNumber\":5,\"items\":{\"nextPageToken\":\"1\",\"items\":["
                + "{\"id\":\"a\",\"title\":\"检查配电房\",\"taskType\":200,\"status\":2},"
                + "{\"id\":\"b\",\"title\":\"培训\",\"taskType\":20,\"status\":2},"
                + "{\"id\":\"c\",\"title\":\"临时任务一\",\"taskType\":1,\"status\":2}]}}"));
        RecyclerView list = open();

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertTrue(request.body.contains("\"status\":\"2\""));
        assertTrue(request.body.contains("\"userId\":\"u1\""));
        assertEquals(HashUtils.md5(request.body), request.sign);
        // the header row, then the tasks other than trainings
        assertEquals(3, list.getAdapter().getItemCount());
        // The header shows totalNumber 5 from the answer, not the three items received.
        assertEquals("5", ScreenRows.text(ScreenRows.row(list, 0), R.id.tv_title));
        // Row 1 is "检查配电房", so the third task sits at row 2.
        assertEquals("临时任务一", ScreenRows.text(ScreenRows.row(list, 2), R.id.tv_message));
    }

    @Test
    public void headerOpensThePendingCheckList() throws Exception {
        standIn.answer("/app/task/list-tasks", 200, Tc.ok("{\"totalNumber\":1,\"items\":{\"nextPageToken\":\"1\",\"items\":["
                + "{\"id\":\"a\",\"title\":\"检查配电房\",\"taskType\":200,\"status\":2}]}}"));
        RecyclerView list = open();
        View header = ScreenRows.row(list, 0);
        header.performClick();

        // The fragment's host activity is the one that started the next screen, so it is taken
        // from the list's context.
        Activity activity = (Activity) list.getContext();
        assertEquals(TaskCheckActivity.class.getName(), Tc.nextClass(activity));
    }
}
