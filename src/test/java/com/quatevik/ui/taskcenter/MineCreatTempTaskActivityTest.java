/*
 * Tests what the creator of a one-off task sees of it. The test logs in and answers the free-task
 * endpoint with a periodic task. It starts MineCreatTempTaskActivity for m1 from a host activity
 * and waits for the title. It then checks the request's id parameter, the frequency text, the
 * visible period block and the feedback field.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.taskcenter.mine.MineCreatTempTaskActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** What the creator of a one-off task sees of it. */
@RunWith(RobolectricTestRunner.class)
public class MineCreatTempTaskActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void createdTemporaryTaskShowsItsProgress() throws Exception {
        Tc.login();
        // periodWork true is what makes the period block visible, and frequencyName fills it;
        // medias is an empty list, so no attachment is shown.
        standIn.answer("/app/task/get-free-task", 200, Tc.ok("{\"id\":\"m1\",\"title\":\"清理仓库\",\"periodWork\":true,"
                + "\"frequencyName\":\"每周\",\"owner\":{\"name\":\"李四\"},\"remark\":\"进行中\",\"medias\":[]}"));
        Activity host = tc.host();
        MineCreatTempTaskActivity.start(host, "m1");
        MineCreatTempTaskActivity activity = tc.openNext(host, MineCreatTempTaskActivity.class);
        View root = activity.getWindow().getDecorView();
        // Polling on the title confirms the answer has been bound before the other fields are
        // read.
        StandIn.waitFor(() -> "清理仓库".equals(ScreenRows.text(root, R.id.et_task_name)));

        // The task id given to start is sent as the id parameter of the only request.
        assertEquals("m1", standIn.server.requests().get(0).param("id"));
        assertEquals("每周", ScreenRows.text(root, R.id.tv_zhouQi));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_period_task).getVisibility());
        assertEquals("进行中", ScreenRows.text(root, R.id.et_execute_feedback));
    }
}
