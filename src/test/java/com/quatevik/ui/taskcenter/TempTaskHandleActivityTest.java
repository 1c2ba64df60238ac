/*
 * Covers a one-off task on two screens fed by the same get-free-task answer. The handle screen
 * fills its fields from the answer, enables submit once feedback text is present, sends a signed
 * finish request and announces the task id as a TaskStateChangedEvent before finishing. The done
 * screen shows the stored remark as disabled feedback, labels the task type and hides the image
 * area when medias is empty.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.library.utils.HashUtils;
import com.quatevik.R;
import com.quatevik.event.TaskStateChangedEvent;
import com.quatevik.ui.personwork.ScreenRows;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** A one-off task: its details from the server, and the feedback that finishes it. */
@RunWith(RobolectricTestRunner.class)
public class TempTaskHandleActivityTest {
    @Rule
    public Tc tc = new Tc();
    /**
     * One task for both screens: its remark only appears on the done screen, and the empty medias
     * list is what hides the image area there.
     */
    private static final String TASK = "{\"id\":\"f1\",\"title\":\"清点灭火器\",\"description\":\"一楼到三楼\",\"periodWork\":false,"
            + "\"owner\":{\"name\":\"李四\",\"departmentName\":\"后勤部\"},\"startTime\":\"2024-03-01 08:00\",\"endTime\":\"2024-03-02 18:00\","
            + "\"remark\":\"已清点，缺两具\",\"medias\":[]}";
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Written by onChanged while the test object is registered.
     */
    private String changed;

    @Subscribe
    public void onChanged(TaskStateChangedEvent event) {
        changed = event.getTaskID();
    }

    @Test
    public void feedbackFinishesTheTask() throws Exception {
        Tc.login();
        standIn.answer("/app/task/get-free-task", 200, Tc.ok(TASK));
        standIn.answer("/app/task/finish-free-task", 200, Tc.ok("{}"));
        Activity host = tc.host();
        TempTaskHandleActivity.start(host, "f1");
        TempTaskHandleActivity activity = tc.openNext(host, TempTaskHandleActivity.class);
        View root = activity.getWindow().getDecorView();
        // Waits on the name text because the details arrive asynchronously; the field assertions
        // below read the same answer.
        StandIn.waitFor(() -> "清点灭火器".equals(ScreenRows.text(root, R.id.et_task_name)));

        // Request 0 is the detail fetch, with the task id as the id parameter.
        assertEquals("f1", standIn.server.requests().get(0).param("id"));
        assertEquals("李四", ScreenRows.text(root, R.id.tv_persone_rsponsible));
        // periodWork false is shown as "否".
        assertEquals("否", ScreenRows.text(root, R.id.tv_is_period));
        assertEquals("2024-03-02 18:00", ScreenRows.text(root, R.id.tv_end_time));
        // Empty feedback keeps submit disabled.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());

        ((EditText) activity.findViewById(R.id.et_execute_feedback)).setText("已全部清点");
        // Setting the text on the feedback field itself, with no input screen involved, is enough
        // to enable submit.
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        EventBus.getDefault().register(this);
        activity.findViewById(R.id.btn_submit).performClick();
        StandIn.waitFor(activity::isFinishing);
        EventBus.getDefault().unregister(this);

        // Request 1 is the finish; its remark is the typed feedback, not the remark in TASK.
        StandInServer.Recorded request = standIn.server.requests().get(1);
        assertEquals("/app/task/finish-free-task", request.path);
        assertTrue(request.body, request.body.contains("\"remark\":\"已全部清点\"") && request.body.contains("\"taskId\":\"f1\""));
        // The sign is the md5 of this exact body text.
        assertEquals(HashUtils.md5(request.body), request.sign);
        assertEquals("f1", changed);
    }

    @Test
    public void doneTaskShowsItsFeedbackReadOnly() throws Exception {
        Tc.login();
        standIn.answer("/app/task/get-free-task", 200, Tc.ok(TASK));
        Activity host = tc.host();
        TempTaskDoneActivity.start(host, "f1");
        TempTaskDoneActivity activity = tc.openNext(host, TempTaskDoneActivity.class);
        View root = activity.getWindow().getDecorView();
        StandIn.waitFor(() -> "已清点，缺两具".equals(ScreenRows.text(root, R.id.et_execute_feedback)));

        // The feedback field shows the stored remark but is disabled.
        assertFalse(activity.findViewById(R.id.et_execute_feedback).isEnabled());
        assertEquals("临时任务", ScreenRows.text(root, R.id.tv_task_type));
        // An empty medias list leaves the image area GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_task_image).getVisibility());
    }
}
