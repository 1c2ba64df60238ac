/*
 * Covers two overdue-task screens that use the list-overdue-task path. The tabbed home screen has
 * one fragment per tab, each sending its own request, so the test waits for three and checks that
 * every body filters on isOverdue "2" and that the statuses together are exactly 0, 2 and 3.
 * Opening a row first looks up the task's live status, hence the second answer. The older single
 * list asks with status "5" and keeps its list out of the window while loading.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.taskcenter.rv.TaskListOverdueActivity;
import com.quatevik.ui.taskcenter.rv.TaskListOverdueFragment;
import com.quatevik.ui.taskcenter.rv.TaskListOverdueHomeActivity;
import com.skydoves.androidveil.VeilRecyclerFrameView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** The overdue tasks: a tabbed screen (all / pending / done) and the older single list. */
@RunWith(RobolectricTestRunner.class)
public class TaskListOverdueTest {
    /**
     * One page serves every request, so each tab shows the same single row; total and
     * nextPageToken are numbers here.
     */
    private static final String PAGE = "{\"total\":1,\"nextPageToken\":1,\"items\":["
            + "{\"id\":\"o1\",\"title\":\"月度消防检查\",\"taskType\":1,\"status\":2}]}";
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void tabsListOverdueTasksAndOpenThem() throws Exception {
        Tc.login();
        standIn.answer("/app/task/list-overdue-task", 200, Tc.ok(PAGE));
        // Tapping a row asks for the live status first; procStatus 2 for user u1 leads to
        // TempTaskHandleActivity, as asserted at the end.
        standIn.answer("/app/task/get-task-proc-status", 200, Tc.ok("{\"procStatus\":2,\"userIds\":[\"u1\"]}"));
        TaskListOverdueHomeActivity activity = tc.open(TaskListOverdueHomeActivity.class,
                new Intent().setClassName("com.quatevik", TaskListOverdueHomeActivity.class.getName()));
        // Exactly three: the status lookup is only sent after the row click further down.
        StandIn.waitFor(() -> standIn.server.requests().size() == 3);

        Set<String> statuses = new HashSet<>();
        for (StandInServer.Recorded request : standIn.server.requests()) {
            assertTrue(request.body, request.body.contains("\"isOverdue\":\"2\""));
            // The regex keeps the single status digit of each body; a body without a one-digit
            // status stays whole and makes the set comparison below fail.
            statuses.add(request.body.replaceAll(".*\"status\":\"(\\d)\".*", "$1"));
        }
        // Compared as a set, so the order in which the tabs send their requests does not matter.
        assertEquals(new HashSet<>(java.util.Arrays.asList("0", "2", "3")), statuses);

        Fragment tab = null;
        // The last matching fragment in the manager's list wins; since every tab got the same
        // page, any of them shows the one row.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TaskListOverdueFragment) {
                tab = fragment;
            }
        }
        RecyclerView list = ((VeilRecyclerFrameView) tab.requireView().findViewById(R.id.rvList)).getRecyclerView();
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("月度消防检查", ScreenRows.text(ScreenRows.row(list, 0), R.id.tv_message));
        ScreenRows.row(list, 0).performClick();
        // The page is started only after the status answer arrives, so the test polls for the
        // started intent.
        StandIn.waitFor(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(TempTaskHandleActivity.class.getName(), Tc.nextClass(activity));
    }

    @Test
    public void olderListShowsTheOverdueTasks() throws Exception {
        Tc.login();
        standIn.answer("/app/task/list-overdue-task", 200, Tc.ok(PAGE));
        TaskListOverdueActivity activity = tc.open(TaskListOverdueActivity.class,
                new Intent().setClassName("com.quatevik", TaskListOverdueActivity.class.getName()));
        // The lookup is repeated on every poll and checked for null, because findViewById finds
        // nothing while the list is out of the window.
        StandIn.waitFor(() -> { // the list is out of the window while the loading view shows
            RecyclerView shown = activity.findViewById(R.id.rv_list);
            return shown != null && shown.getAdapter().getItemCount() == 1;
        });
        RecyclerView list = activity.findViewById(R.id.rv_list);

        // This screen asks with status "5", not with the tab values.
        assertTrue(standIn.server.requests().get(0).body.contains("\"status\":\"5\""));
        assertEquals("月度消防检查", ScreenRows.text(ScreenRows.row(list, 0), R.id.tv_message));
    }
}
