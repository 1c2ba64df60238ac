/*
 * Opens CheckTaskDoneActivity through its static start helper, with a task JSON supplied per test
 * as the get-task answer. One test checks that the rows follow the recorded results and that the
 * return history is filled in. The other checks that a task with no check items raises a dialog
 * whose right button closes the screen. The helper does not wait, so each test waits for the state
 * it then asserts.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandIn;

/** A finished check: its items with their results, and its return history. */
@RunWith(RobolectricTestRunner.class)
public class CheckTaskDoneActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Registers the given JSON for get-task before starting with id d1, so the first load receives
     * it, then returns the opened activity.
     */
    private CheckTaskDoneActivity open(String task) throws Exception {
        Tc.login();
        standIn.answer("/app/task/get-task", 200, Tc.ok(task));
        Activity host = tc.host();
        CheckTaskDoneActivity.startCheckTaskDoneActivity(host, "d1");
        return tc.openNext(host, CheckTaskDoneActivity.class);
    }

    @Test
    public void itemsShowTheirRecordedResults() throws Exception {
        // The task has two recorded result items but only one entry in checkItemDtoList, and two
        // log entries on different days.
        CheckTaskDoneActivity activity = open("{\"title\":\"锅炉房巡检\",\"controlLevelName\":\"车间级\",\"owner\":{},\"frequencyName\":\"每周\","
                + "\"checkItemDtoList\":[{\"id\":\"i1\"}],\"result\":{\"items\":[{\"content\":\"压力正常\",\"result\":\"1\"},"
                + "{\"content\":\"阀门无泄漏\",\"result\":\"2\"}]},"
                + "\"logs\":[{\"time\":\"2024-05-02 10:00:00\"},{\"time\":\"2024-05-01 09:00:00\"}]}");
        ViewGroup points = activity.findViewById(R.id.linearCheckPoint);
        // Two rows appear, one per result item, even though checkItemDtoList has only one entry.
        StandIn.waitFor(() -> points.getChildCount() == 2);

        // tv_index counts from 1, so the second row shows 2.
        assertEquals("2", ScreenRows.text(points.getChildAt(1), R.id.tv_index));
        assertEquals("阀门无泄漏", ScreenRows.text(points.getChildAt(1), R.id.tv_content));
        // Result "1" ticks the row's box, while result "2" leaves it unticked.
        assertTrue(((CheckBox) points.getChildAt(0).findViewById(R.id.cbBox)).isChecked());
        assertFalse(((CheckBox) points.getChildAt(1).findViewById(R.id.cbBox)).isChecked());
        // the history: one group per day, each followed by its entries
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llReturnToOther).getVisibility());
        // Two days with one entry each give 2 day rows plus 2 entry rows, 4 in all.
        assertEquals(4, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.rvHistory)).getAdapter().getItemCount());
    }

    @Test
    public void deletedRiskPointIsExplainedAndCloses() throws Exception {
        // An empty checkItemDtoList makes the screen explain itself in a dialog instead of listing
        // items.
        CheckTaskDoneActivity activity = open("{\"title\":\"锅炉房巡检\",\"controlLevelName\":\"车间级\",\"owner\":{},\"checkItemDtoList\":[]}");
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's button id comes from the library's R class, not from the app's.
        dialog.findViewById(com.library.R.id.tv_dialog_right).performClick();
        assertTrue(activity.isFinishing());
    }
}
