/*
 * Tests TaskCategoryListFragment on the all tab. The fragment is shown with task_status_key 0, and
 * its task-center-count request is answered with three categories. The test checks the request's
 * company, user and status parameters. It checks that only two categories are listed, with their
 * names and the total count. A category click must start TaskListSingleCategoryActivity with the
 * tab's status and the category's type as string extras.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.taskcenter.rv.TaskListSingleCategoryActivity;
import com.skydoves.androidveil.VeilRecyclerFrameView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** The all / done tabs list the task categories with their counts; a category opens its tasks. */
@RunWith(RobolectricTestRunner.class)
public class TaskCategoryListFragmentTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void categoriesAreListedAndOpenTheirTasks() throws Exception {
        Tc.login();
        // Type 200 has count 2 and total 9; type 20 is a training; type 1 has count 0 and total 4.
        standIn.answer("/app/task/get-task-center-count", 200, Tc.ok("["
                + "{\"typeId\":200,\"count\":2,\"totalCount\":9},"
                + "{\"typeId\":20,\"count\":1,\"totalCount\":1},"
                + "{\"typeId\":1,\"count\":0,\"totalCount\":4}]"));
        Bundle args = new Bundle();
        args.putString("task_status_key", "0");
        // The string argument task_status_key 0 is what the request sends as its status parameter.
        TaskCategoryListFragment fragment = tc.show(new TaskCategoryListFragment(), args);
        RecyclerView list = ((VeilRecyclerFrameView) fragment.requireView().findViewById(R.id.rvList)).getRecyclerView();
        // The wait only needs a filled adapter; the exact count is asserted below.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("c1", request.param("companyId"));
        assertEquals("u1", request.param("userId"));
        assertEquals("0", request.param("status"));
        // trainings (type 20) are not listed
        assertEquals(2, list.getAdapter().getItemCount());
        // On the all tab, the row for type 200 shows totalCount 9, not count 2.
        assertEquals("排查任务", ScreenRows.text(ScreenRows.row(list, 0), R.id.tv_task_type_name));
        assertEquals("9", ScreenRows.text(ScreenRows.row(list, 0), R.id.tv_task_type_num));
        // Type 1 is listed although its count is 0, so a zero count does not hide a category.
        assertEquals("临时任务", ScreenRows.text(ScreenRows.row(list, 1), R.id.tv_task_type_name));

        ScreenRows.row(list, 1).performClick();
        Intent next = Tc.next(fragment.requireActivity());
        assertEquals(TaskListSingleCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("task_status_key"));
        // The tab status and the category's integer typeId 1 are both passed on as strings.
        assertEquals("1", next.getStringExtra("task_type_key"));
    }
}
