/*
 * Checks handing task "t7" to another person. Picking the person opens a separate screen, but the
 * choice comes back as a StaffCheckedEvent posted on the default EventBus, and the reason comes
 * back as an InputActivity result; submit needs both. The test object subscribes to
 * TaskStateChangedEvent only around the submit, to record which task id the screen announces as it
 * finishes.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quatevik.R;
import com.quatevik.bean.Staff;
import com.quatevik.event.StaffCheckedEvent;
import com.quatevik.event.TaskStateChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** Handing a task to another person, with the person and a reason. */
@RunWith(RobolectricTestRunner.class)
public class TaskDistributeActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Written by onChanged; stays null unless the screen posts its change event while this test is
     * registered.
     */
    private String changed;

    @Subscribe
    public void onChanged(TaskStateChangedEvent event) {
        changed = event.getTaskID();
    }

    @Test
    public void taskGoesToThePickedPerson() throws Exception {
        // The answer data is an empty array; only the request parameters and the event are
        // checked.
        standIn.answer("/app/task/task-owner-change", 200, Tc.ok("[]"));
        Activity host = tc.host();
        TaskDistributeActivity.Companion.toActivity(host, "t7");
        TaskDistributeActivity activity = tc.openNext(host, TaskDistributeActivity.class);

        activity.findViewById(R.id.mivDistributePerson).performClick();
        // nextClass consumes the picker's intent, which typeInto relies on later, since it answers
        // the most recent started intent.
        assertEquals(ChooseResponsiblePersonActivity.class.getName(), Tc.nextClass(activity));
        Staff staff = new Staff();
        staff.setId("s2");
        staff.setName("赵六");
        staff.setDepartmentId("d2");
        staff.setDepartmentName("设备部");
        StaffCheckedEvent picked = new StaffCheckedEvent();
        picked.setCheckedStaff(staff);
        // The event carries the department id and name as well; the department id shows up in the
        // request as departmentId "d2".
        picked.setChooseCode(1001);
        EventBus.getDefault().post(picked);
        // A person alone leaves submit disabled.
        assertFalse(activity.findViewById(R.id.btnSubmit).isEnabled());

        activity.findViewById(R.id.tvDistributeReason).performClick();
        Tc.typeInto(activity, "出差");
        assertTrue(activity.findViewById(R.id.btnSubmit).isEnabled());

        // Registered just before the click so only the event from this submit is caught, and
        // unregistered right after so the test object does not stay subscribed.
        EventBus.getDefault().register(this);
        activity.findViewById(R.id.btnSubmit).performClick();
        StandIn.waitFor(activity::isFinishing);
        EventBus.getDefault().unregister(this);
        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("t7", request.param("taskId"));
        assertEquals("s2", request.param("ownerId"));
        assertEquals("赵六", request.param("ownerName"));
        assertEquals("d2", request.param("departmentId"));
        assertEquals("出差", request.param("changeReason"));
        // The announced id matches the task the screen was opened for.
        assertEquals("t7", changed);
    }

    /**
     * No answer is registered, since a reason without a person never enables submit and so nothing
     * is sent.
     */
    @Test
    public void aReasonWithoutAPersonCannotBeSubmitted() throws Exception {
        Activity host = tc.host();
        TaskDistributeActivity.Companion.toActivity(host, "t7");
        TaskDistributeActivity activity = tc.openNext(host, TaskDistributeActivity.class);

        activity.findViewById(R.id.tvDistributeReason).performClick();
        Tc.typeInto(activity, "出差");
        assertFalse(activity.findViewById(R.id.btnSubmit).isEnabled());
    }
}
