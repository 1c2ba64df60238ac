/*
 * Drives TaskCheckActivity through open(), which signs in, registers a two-item answer for the
 * task list path, starts the screen from a host activity and waits until both rows are bound.
 * Request 0 recorded by standIn is always that list request, so anything a test sends later lands
 * at index 1, 2 and so on. The tests cover the list request's filters, batch finishing with a
 * signed body followed by a reload, and refusing to send when nothing is selected.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.library.VeilSwipeRecyclerFrameView;
import com.library.utils.HashUtils;
import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/** The pending check tasks, which can be finished together in one signed request. */
@RunWith(RobolectricTestRunner.class)
public class TaskCheckActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    private TaskCheckActivity open() throws Exception {
        Tc.login();
        // The answer is registered before the screen starts because the screen asks for the list
        // as it opens; the two items here are what the count of 2 awaited below depends on.
        standIn.answer("/app/task/list-tasks", 200, Tc.ok("{\"items\":{\"nextPageToken\":\"1\",\"items\":["
                + "{\"id\":\"k1\",\"title\":\"配电房\",\"taskType\":200,\"status\":2},"
                + "{\"id\":\"k2\",\"title\":\"锅炉房\",\"taskType\":200,\"status\":2}]}}"));
        Activity host = tc.host();
        TaskCheckActivity.start(host);
        // start only leaves an intent on the host; openNext consumes that intent and builds the
        // activity from it.
        TaskCheckActivity activity = tc.openNext(host, TaskCheckActivity.class);
        RecyclerView list = ((VeilSwipeRecyclerFrameView) activity.findViewById(R.id.rv_list)).getRecyclerView();
        // Waiting for exactly two items keeps the callers' assertions off a list whose answer has
        // not arrived yet.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        return activity;
    }

    @Test
    public void pendingChecksAreListed() throws Exception {
        TaskCheckActivity activity = open();
        String body = standIn.server.requests().get(0).body;
        // The body is the assertion message, so a failure prints the whole request; the filter
        // values are sent as quoted strings.
        assertTrue(body, body.contains("\"status\":\"2\"") && body.contains("\"taskType\":\"200\""));
        RecyclerView list = ((VeilSwipeRecyclerFrameView) activity.findViewById(R.id.rv_list)).getRecyclerView();
        // Row 1 holds the second item, "锅炉房", so no header row precedes the items on this screen.
        assertEquals("锅炉房", ScreenRows.text(ScreenRows.row(list, 1), R.id.tv_message));
    }

    @Test
    public void selectedChecksAreFinishedTogether() throws Exception {
        TaskCheckActivity activity = open();
        standIn.answer("/app/task/batch-finish-task", 200, Tc.ok("{}"));
        // btnOnkeyDone switches the screen into selection mode, which is what makes the bottom
        // buttons visible.
        activity.findViewById(R.id.btnOnkeyDone).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_btns).getVisibility());
        ((CheckBox) activity.findViewById(R.id.allSelect)).setChecked(true);
        activity.findViewById(R.id.btn_pass).performClick();
        // Two or more requests means the batch finish has been sent after the opening list
        // request.
        StandIn.waitFor(() -> standIn.server.requests().size() >= 2);

        StandInServer.Recorded request = standIn.server.requests().get(1);
        assertEquals("/app/task/batch-finish-task", request.path);
        // The ids come in row order, k1 then k2, and the sign is the md5 of this exact body text,
        // so any change to the body changes the sign too.
        assertEquals("{\"idList\":[\"k1\",\"k2\"]}", request.body);
        assertEquals(HashUtils.md5(request.body), request.sign);
        // A third request to the list path shows the screen reloads after a successful finish.
        StandIn.waitFor(() -> standIn.server.requests().size() == 3);
        assertEquals("/app/task/list-tasks", standIn.server.requests().get(2).path);
    }

    @Test
    public void nothingSelectedIsNotSent() throws Exception {
        TaskCheckActivity activity = open();
        // Pass is pressed with no row selected and without entering selection mode.
        activity.findViewById(R.id.btn_pass).performClick();
        assertEquals("请至少选择一项需要排查的任务", ShadowToast.getTextOfLatestToast());
        // Only the opening list request was recorded, so nothing was sent for the empty selection.
        assertEquals(1, standIn.server.requests().size());
    }
}
