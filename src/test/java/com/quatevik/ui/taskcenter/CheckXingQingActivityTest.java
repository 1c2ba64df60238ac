/*
 * Opens CheckXingQingActivity on a task with two check items and drives its single button. With
 * every item ticked, the button submits the check to finish-task1, signed with the MD5 of the
 * body, and the screen finishes. With an item left unticked, the button turns into a hazard report
 * that shows the detail section and stays disabled until the report is complete. Both answers are
 * registered before launch, and the helper waits for both rows to exist before any box is touched.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.library.utils.HashUtils;
import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** A hazard check: every check item ticked passes the check; an unticked one turns it into a report. */
@RunWith(RobolectricTestRunner.class)
public class CheckXingQingActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Registers the task and the finish-task1 answer before starting with id c9, so both the load
     * and a later submit are answered, then waits until the two rows built from checkItemDtoList
     * exist.
     */
    private CheckXingQingActivity open() throws Exception {
        Tc.login();
        standIn.answer("/app/task/get-task", 200, Tc.ok("{\"id\":\"c9\",\"title\":\"配电房巡检\",\"derelictionUserName\":\"王五\","
                + "\"owner\":{},\"frequencyName\":\"每日\",\"controlLevelName\":\"班组级\",\"overdueStatus\":1,"
                + "\"checkItemDtoList\":[{\"id\":\"i1\",\"content\":\"门锁完好\",\"expectedResult\":\"是\"},"
                + "{\"id\":\"i2\",\"content\":\"无积水\",\"expectedResult\":\"是\"}]}"));
        standIn.answer("/app/task/finish-task1", 200, Tc.ok("{}"));
        Activity host = tc.host();
        CheckXingQingActivity.startCheckXingQingActivity(host, "c9");
        CheckXingQingActivity activity = tc.openNext(host, CheckXingQingActivity.class);
        ViewGroup points = activity.findViewById(R.id.linearCheckPoint);
        StandIn.waitFor(() -> points.getChildCount() == 2);
        return activity;
    }

    /**
     * Looks the row up again on every call, so it sees the row currently shown at that index.
     */
    private static CheckBox box(Activity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.linearCheckPoint)).getChildAt(index).findViewById(R.id.checkBox);
    }

    @Test
    public void allItemsTickedPassTheCheck() throws Exception {
        CheckXingQingActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // The id given to the start helper is sent as the id parameter of get-task.
        assertEquals("c9", Tc.request(standIn, "/app/task/get-task").param("id"));
        assertEquals("每日", ScreenRows.text(root, R.id.mivCheckPeriod));
        assertEquals("门锁完好", ScreenRows.text(((ViewGroup) activity.findViewById(R.id.linearCheckPoint)).getChildAt(0), R.id.tvContent));

        box(activity, 0).setChecked(true);
        box(activity, 1).setChecked(true);
        Button submit = activity.findViewById(R.id.btnSubmit);
        assertEquals("提交", submit.getText().toString());
        // With both items ticked the button reads 提交 and the hazard detail section stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.linearCheckDetail).getVisibility());
        submit.performClick();
        // The screen finishing is the signal that the submit answer has been handled.
        StandIn.waitFor(activity::isFinishing);

        StandInServer.Recorded request = Tc.request(standIn, "/app/task/finish-task1");
        String body = request.body;
        // The JSON body must name task c9 with normal "1" and type "6", and no item may carry
        // result "2". Passing the body as the message prints it when the assertion fails.
        assertTrue(body, body.contains("\"id\":\"c9\"") && body.contains("\"normal\":\"1\"") && body.contains("\"type\":\"6\"")
                && !body.contains("\"result\":\"2\""));
        // The request's sign must equal the MD5 of the exact body sent, so any change to how the
        // body is written must keep the two in step.
        assertEquals(HashUtils.md5(body), request.sign);
    }

    @Test
    public void anUntickedItemAsksForAHazardReport() throws Exception {
        CheckXingQingActivity activity = open();
        // With only one of two items ticked, the same button becomes a hazard report.
        box(activity, 0).setChecked(true);
        Button submit = activity.findViewById(R.id.btnSubmit);
        assertEquals("隐患上报", submit.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearCheckDetail).getVisibility());
        // a report needs a description, photos, a category and a person before it can go
        activity.findViewById(R.id.tvTroubleDetail).performClick();
        Tc.typeInto(activity, "积水未清");
        // A typed description alone leaves submit disabled, since photos, a category and a person
        // are still missing.
        assertEquals(false, submit.isEnabled());
    }
}
