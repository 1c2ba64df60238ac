/*
 * Tests that the hazard record shows only the sections its status has reached. open() splices the
 * caller's status fields into one fixed detail answer and starts HiddenTroubleDoneDetailActivity
 * for y1 from a host activity. It then waits for the description to appear. With status 3 and a
 * review time, the check, rectification and review sections show and the delay button is hidden.
 * With status 21 the review section is hidden, and the delay button starts TaskDelayActivity with
 * the task id and the end time.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** The record of a hazard: report, dispatch, rectification and review, as far as it got. */
@RunWith(RobolectricTestRunner.class)
public class HiddenTroubleDoneDetailActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    private HiddenTroubleDoneDetailActivity open(String statusAndMore) throws Exception {
        Tc.login();
        // statusAndMore is appended after a comma that the template already supplies and is
        // followed by the closing brace, so callers pass bare key-value pairs with no leading or
        // trailing comma; passing an empty string would leave a dangling comma.
        standIn.answer("/app/task/get-rectify-task1", 200, Tc.ok("{\"id\":\"y1\",\"title\":\"配电箱未上锁\",\"description\":\"一楼配电箱\","
                + "\"notRectfy\":true,\"endTime\":\"2024-06-30 18:00:00\",\"dispatchUser\":{\"id\":\"u1\",\"name\":\"张三\"},"
                + "\"taskRectifyDto\":{\"dangerLevel\":\"2\",\"reviewResult\":1,\"taskRectifyLogDto\":[]}," + statusAndMore + "}"));
        Activity host = tc.host();
        HiddenTroubleDoneDetailActivity.startHiddenTroubleDoneDetailActivity(host, "y1");
        HiddenTroubleDoneDetailActivity activity = tc.openNext(host, HiddenTroubleDoneDetailActivity.class);
        StandIn.waitFor(() -> "一楼配电箱".equals(ScreenRows.text(activity.getWindow().getDecorView(), R.id.tvTroubleDescribe)));
        return activity;
    }

    @Test
    public void reviewedHazardShowsEverySection() throws Exception {
        // Status 3 plus a review time is the fully reviewed case, so every section is expected to
        // be visible.
        HiddenTroubleDoneDetailActivity activity = open("\"status\":3,\"revieweTime\":\"2024-07-01 09:00:00\"");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llCheckDetail).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llRectityDetail).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llReviewDetail).getVisibility());
        // The answer's reviewResult of 1 is expected to read as 不合格 on screen.
        assertEquals("不合格", ScreenRows.text(activity.getWindow().getDecorView(), R.id.tvReviewResult));
        assertEquals(View.GONE, activity.findViewById(R.id.llBtnDelay).getVisibility());
    }

    @Test
    public void theRectifierCanAskForADelay() throws Exception {
        // Status 21 with no review time is the case where the rectifier still works on the task
        // and may ask for more time.
        HiddenTroubleDoneDetailActivity activity = open("\"status\":21");
        assertEquals(View.GONE, activity.findViewById(R.id.llReviewDetail).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBtnDelay).getVisibility());
        activity.findViewById(R.id.btnDelay).performClick();
        Intent delay = Tc.next(activity);
        assertEquals(TaskDelayActivity.class.getName(), delay.getComponent().getClassName());
        assertEquals("y1", delay.getStringExtra("taskId"));
        // The delay intent carries the task id under taskId and the answer's endTime unchanged
        // under the key DelayTime, spelled with that capitalisation.
        assertEquals("2024-06-30 18:00:00", delay.getStringExtra("DelayTime"));
    }
}
