/*
 * Exercises TaskRouter's three entry points. openListTask asks the server for the task's live
 * status with company and task id, then starts the page for that status, falling back to the
 * listed status when the request fails; both ways end asynchronously, so those tests poll for a
 * started intent. openTaskByType chooses at once from type, status, daily-check state, owner and
 * category, and openCreatedTask from a created item's status. Each assertion consumes the started
 * intent, so one host can be reused across calls.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.quatevik.bean.ListTaskBean;
import com.quatevik.bean.MineCreateBean;
import com.quatevik.ui.taskcenter.mine.MineCreatTempTaskActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** TaskRouter picks the page of a task from its type and its live status. */
@RunWith(RobolectricTestRunner.class)
public class TaskRouterTest {
    @Rule
    public Tc tc = new Tc();
    /**
     * The status-lookup path used by the asynchronous tests.
     */
    private static final String STATUS = "/app/task/get-task-proc-status";
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() {
        // login supplies companyId "c1" and the user "u1" that the owner arguments are compared
        // with.
        Tc.login();
    }

    /**
     * Sets only the fields these tests vary: id, type, listed status and owner.
     */
    private static ListTaskBean task(String id, int type, int status, String owner) {
        ListTaskBean bean = new ListTaskBean();
        bean.setId(id);
        bean.setTaskType(type);
        bean.setStatus(status);
        bean.setOwnerId(owner);
        return bean;
    }

    @Test
    public void listTaskOpensThePageOfItsLiveStatus() throws Exception {
        // The listed status is 2 but procStatus 3 is answered; CheckTaskDoneActivity opening shows
        // that the live value decides.
        standIn.answer(STATUS, 200, Tc.ok("{\"procStatus\":3,\"userIds\":[\"u1\"]}"));
        Activity host = tc.host();
        TaskRouter.openListTask(host, task("t9", 200, 2, "u1"));
        StandIn.waitFor(() -> org.robolectric.Shadows.shadowOf(host).peekNextStartedActivity() != null);

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("c1", request.param("companyId"));
        assertEquals("t9", request.param("id"));
        Intent next = Tc.next(host);
        assertEquals(CheckTaskDoneActivity.class.getName(), next.getComponent().getClassName());
        // The task id is passed on in the extra "task_id".
        assertEquals("t9", next.getStringExtra("task_id"));
    }

    @Test
    public void failedStatusRequestOpensThePageOfTheListedStatus() throws Exception {
        // With a 500 answer the router uses the listed status 2 with type 1, which gives
        // TempTaskHandleActivity.
        standIn.answer(STATUS, 500, "{}");
        Activity host = tc.host();
        TaskRouter.openListTask(host, task("t1", 1, 2, "u1"));
        StandIn.waitFor(() -> org.robolectric.Shadows.shadowOf(host).peekNextStartedActivity() != null);

        assertEquals(TempTaskHandleActivity.class.getName(), Tc.nextClass(host));
    }

    @Test
    public void hazardTaskOpensForItsOwnerAndReadOnlyForOthers() {
        Activity host = tc.host();
        // Arguments are type, id, status, daily-check state, owner and category; type 3 with
        // status 2 for owner u1 opens the rectify page, while status 20 opens the check page.
        TaskRouter.openTaskByType(host, 3, "h1", 2, 0, "u1", "");
        assertEquals(HiddenTroubleRectityAndReviewActivity.class.getName(), Tc.nextClass(host));
        TaskRouter.openTaskByType(host, 3, "h1", 20, 0, "u1", "");
        assertEquals(HiddenTroubleCheckActivity.class.getName(), Tc.nextClass(host));
        // Type 4 with an owner other than the signed-in u1 opens the read-only detail.
        TaskRouter.openTaskByType(host, 4, "h1", 2, 0, "someone", "");
        assertEquals(HiddenTroubleDoneDetailActivity.class.getName(), Tc.nextClass(host));
        // the daily-check state decides before the owner
        TaskRouter.openTaskByType(host, 3, "h1", 2, 3, "u1", "");
        assertEquals(HiddenTroubleDoneDetailActivity.class.getName(), Tc.nextClass(host));
    }

    @Test
    public void doneStatusesOpenTheDonePages() {
        Activity host = tc.host();
        // Each call pairs a type with a status: 20 with 23, 31 with 4, 32 with 5 and 50 with 7.
        TaskRouter.openTaskByType(host, 20, "x", 23, 0, "u1", "");
        assertEquals(TrainTaskDoneActivity.class.getName(), Tc.nextClass(host));
        TaskRouter.openTaskByType(host, 31, "x", 4, 0, "u1", "");
        assertEquals(CertificateManagerTaskDoneActivity.class.getName(), Tc.nextClass(host));
        TaskRouter.openTaskByType(host, 32, "x", 5, 0, "u1", "");
        assertEquals(TimeoutChangeCertificateActivity.class.getName(), Tc.nextClass(host));
        TaskRouter.openTaskByType(host, 50, "x", 7, 0, "u1", "设备");
        Intent device = Tc.next(host);
        assertEquals(DeviceCheckTaskActivity.class.getName(), device.getComponent().getClassName());
        // For type 50 the last argument is passed on in the extra "category".
        assertEquals("设备", device.getStringExtra("category"));
    }

    @Test
    public void createdTemporaryTaskOpensItsDetailUntilDone() {
        Activity host = tc.host();
        MineCreateBean.ItemsBean item = new MineCreateBean.ItemsBean();
        item.setTaskType(1);
        item.setId("m1");
        // Status 4 opens the creator's detail page; status 3 below opens TempTaskDoneActivity.
        item.setStatus(4);
        TaskRouter.openCreatedTask(host, item);
        assertEquals(MineCreatTempTaskActivity.class.getName(), Tc.nextClass(host));
        item.setStatus(3);
        TaskRouter.openCreatedTask(host, item);
        assertEquals(TempTaskDoneActivity.class.getName(), Tc.nextClass(host));
    }
}
