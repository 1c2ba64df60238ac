/*
 * Tests the created-by-me screen, whose three tabs each load the user's tasks with a different
 * status. One answer serves every request. The test waits for all three loads and checks their
 * status and page parameters. It then finds the all-tab fragment by its argument and checks its
 * single row's title and status text. Finally it checks that a row click starts
 * MineCreatTempTaskActivity with the task id.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.taskcenter.mine.MineCreatTempTaskActivity;
import com.skydoves.androidveil.VeilRecyclerFrameView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** "Created by me": all / pending / done tabs, each listing the tasks the user created. */
@RunWith(RobolectricTestRunner.class)
public class MineCreateActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void tabsListCreatedTasksAndOpenThem() throws Exception {
        Tc.login();
        // Every tab gets this same one-item answer, because the endpoint is answered once
        // regardless of the status parameter.
        standIn.answer("/app/task/list-my-create-tasks", 200, Tc.ok("{\"total\":1,\"items\":["
                + "{\"id\":\"m1\",\"title\":\"清理仓库\",\"taskType\":1,\"taskTypeName\":\"临时任务\",\"status\":2}]}"));
        MineCreateActivity activity = tc.open(MineCreateActivity.class, new Intent().setClassName("com.quatevik", MineCreateActivity.class.getName()));
        // All three tabs load while the activity opens, so the test waits for exactly three
        // requests before reading them.
        StandIn.waitFor(() -> standIn.server.requests().size() == 3);

        Set<String> statuses = new HashSet<>();
        for (StandInServer.Recorded request : standIn.server.requests()) {
            statuses.add(request.param("status"));
            // Each tab's first page is asked for with nextPageToken 1.
            assertEquals("1", request.param("nextPageToken"));
        }
        // The statuses are compared as a set, because the order in which the tabs send their loads
        // is not fixed.
        assertEquals(new HashSet<>(java.util.Arrays.asList("0", "2", "3")), statuses);

        Fragment all = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The all tab is the MineCreateFragment whose int argument task_statu is 0; the loop
            // keeps the last match, and all stays null if none is found.
            if (fragment instanceof MineCreateFragment && "0".equals(String.valueOf(fragment.requireArguments().getInt("task_statu")))) {
                all = fragment;
            }
        }
        // The list sits inside a VeilRecyclerFrameView, so the RecyclerView is taken from it
        // instead of looked up by id.
        RecyclerView list = ((VeilRecyclerFrameView) all.requireView().findViewById(R.id.rv_list)).getRecyclerView();
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("清理仓库", ScreenRows.text(ScreenRows.row(list, 0), R.id.tv_title));
        // Status 2 in the answer is expected to read as 待办.
        assertEquals("待办", ScreenRows.text(ScreenRows.row(list, 0), R.id.tv_status));
        ScreenRows.row(list, 0).performClick();
        Intent next = Tc.next(activity);
        assertEquals(MineCreatTempTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getStringExtra("task_id"));
    }
}
