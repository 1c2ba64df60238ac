/*
 * Opens TaskListSingleCategoryActivity with status and type passed as the string extras
 * "task_status_key" and "task_type_key", and checks they reach the first list-task-center request
 * unchanged. It then opens the search bar through the filter icon and fires the search action on
 * the text field, which leads to a second request carrying the keyword.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

/** One category's tasks, asked for with the category and status the category list passed. */
@RunWith(RobolectricTestRunner.class)
public class TaskListSingleCategoryActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void tasksOfTheCategoryAreListedAndSearched() throws Exception {
        Tc.login();
        // The same answer serves the opening request and the search request.
        standIn.answer("/app/task/list-task-center", 200, Tc.ok("{\"total\":1,\"nextPageToken\":1,\"items\":["
                + "{\"id\":\"t1\",\"title\":\"巡检锅炉房\",\"taskType\":1,\"status\":2}]}"));
        // The extras are strings, matching the quoted values checked in the request body.
        Intent intent = new Intent().putExtra("task_status_key", "2").putExtra("task_type_key", "1");
        TaskListSingleCategoryActivity activity = tc.open(TaskListSingleCategoryActivity.class, intent.setClassName("com.quatevik", TaskListSingleCategoryActivity.class.getName()));
        RecyclerView list = ((VeilRecyclerFrameView) activity.findViewById(R.id.rv_list)).getRecyclerView();
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);

        String body = standIn.server.requests().get(0).body;
        assertTrue(body, body.contains("\"status\":\"2\"") && body.contains("\"taskType\":\"1\""));
        assertEquals("巡检锅炉房", ScreenRows.text(ScreenRows.row(list, 0), R.id.tv_message));

        activity.findViewById(R.id.iv_filter).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_task_search).getVisibility());
        EditText search = activity.findViewById(R.id.cet_text);
        search.setText("锅炉");
        // The keyword goes out on the editor's search action, so the test waits for the second
        // request after this call.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitFor(() -> standIn.server.requests().size() == 2);
        // Request 1 is the search; request 0 was the opening list.
        assertTrue(standIn.server.requests().get(1).body.contains("\"keyword\":\"锅炉\""));
    }
}
