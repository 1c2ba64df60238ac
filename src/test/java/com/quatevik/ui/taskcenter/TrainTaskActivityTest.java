package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** A training task: its record (place, teacher, numbers, photos) is completed and sent as done. */
@RunWith(RobolectricTestRunner.class)
public class TrainTaskActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void completeRecordIsSentAsDone() throws Exception {
        Tc.login();
        // The loaded record; its id e1 must reappear as eduTrainId in the finish body, status 2 is
        // shown as the in-progress label, and peopleNumber is shown as the member count.
        standIn.answer("/app/task/get-edu-training-task", 200, Tc.ok("{\"id\":\"e1\",\"trainingName\":\"消防演练培训\","
                + "\"ownerName\":\"张三\",\"status\":2,\"startTime\":\"2024-04-01 09:00\",\"endTime\":\"2024-04-01 11:00\","
                + "\"address\":\"会议室\",\"peopleNumber\":12,\"teacher\":\"刘工\",\"description\":\"灭火器使用\",\"outlay\":\"300\","
                + "\"medias\":[{\"url\":\"http://files/a.jpg\",\"fileName\":\"a.jpg\"}]}"));
        standIn.answer("/app/task/finish-edu-training-task", 200, Tc.ok("{}"));
        Activity host = tc.host();
        TrainTaskActivity.start(host, "t3");
        TrainTaskActivity activity = tc.openNext(host, TrainTaskActivity.class);
        View root = activity.getWindow().getDecorView();
        // Waiting for the done button to become enabled lets the load finish before the screen is
        // read and the button clicked.
        StandIn.waitFor(() -> activity.findViewById(R.id.btn_done).isEnabled());

        assertEquals("t3", standIn.server.requests().get(0).param("taskId"));
        assertEquals("进行中", ScreenRows.text(root, R.id.tv_enabled_work));
        assertEquals("12", ScreenRows.text(root, R.id.tv_member_count));

        activity.findViewById(R.id.btn_done).performClick();
        StandIn.waitFor(activity::isFinishing);
        // Request 0 was the load with taskId t3, so the finish call is request 1; its body must
        // hold executeType "2", the record's id, its address and the media URL.
        StandInServer.Recorded request = standIn.server.requests().get(1);
        assertEquals("/app/task/finish-edu-training-task", request.path);
        String body = request.body;
        assertTrue(body, body.contains("\"executeType\":\"2\"") && body.contains("\"eduTrainId\":\"e1\"")
                && body.contains("\"address\":\"会议室\"") && body.contains("http://files/a.jpg"));
    }
}
