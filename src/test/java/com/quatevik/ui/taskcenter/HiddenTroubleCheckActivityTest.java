/*
 * Tests the review of a reported hazard in its two branches. The shared open() logs in and
 * registers answers for the hazard detail and for the dispatch endpoint. It starts
 * HiddenTroubleCheckActivity through its static starter from a host activity and waits until the
 * detail's title is on screen. One test picks a deadline and a rectifier, submits, and inspects
 * the dispatch body and its sign. The other unchecks the appoint box, types a reason, and checks
 * that the body closes the hazard without any rectifier.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.library.utils.HashUtils;
import com.quatevik.R;
import com.quatevik.bean.Staff;
import com.quatevik.event.StaffCheckedEvent;
import com.quatevik.ui.personwork.ScreenRows;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** Reviewing a reported hazard: dispatch it for rectification, or close it as no hazard. */
@RunWith(RobolectricTestRunner.class)
public class HiddenTroubleCheckActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    private HiddenTroubleCheckActivity open() throws Exception {
        Tc.login();
        // The detail answer supplies what the dispatch body is later expected to echo: creator r1
        // as reviewer, danger level 2, type 7 and the report photo URL; the abnormalContent value
        // ends with a bar as written.
        standIn.answer("/app/task/get-rectify-task1", 200, Tc.ok("{\"id\":\"h1\",\"title\":\"消防栓漏水\",\"description\":\"三楼消防栓阀门漏水\","
                + "\"startTime\":\"2024-05-01 09:00:00\",\"overdueStatus\":2,\"createUser\":{\"id\":\"r1\",\"name\":\"孙八\",\"departmentName\":\"车间\"},"
                + "\"reportMedia\":[{\"url\":\"http://files/leak.jpg\"}],"
                + "\"taskRectifyDto\":{\"dangerLevel\":\"2\",\"type\":\"7\",\"typeName\":\"消防\",\"abnormalContent\":\"阀门完好|\"}}"));
        // Both branches submit to the same dispatch endpoint, so one registered answer serves
        // either test.
        standIn.answer("/app/task/rectify_task_examine_dispatch", 200, Tc.ok("{}"));
        Activity host = tc.host();
        HiddenTroubleCheckActivity.startHiddenTroubleCheckActivity(host, "h1");
        HiddenTroubleCheckActivity activity = tc.openNext(host, HiddenTroubleCheckActivity.class);
        // Polling on the title confirms the detail answer has been bound to the views before any
        // assertion reads them.
        StandIn.waitFor(() -> "消防栓漏水".equals(ScreenRows.text(activity.getWindow().getDecorView(), R.id.tvTroubleName)));
        return activity;
    }

    @Test
    public void hazardIsDispatchedToTheRectifier() throws Exception {
        HiddenTroubleCheckActivity activity = open();
        // The rectification branch is shown by default, and submit stays disabled until both the
        // deadline and the rectifier are chosen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llCheckNoPassContent).getVisibility());
        assertFalse(activity.findViewById(R.id.btnSubmit).isEnabled());

        activity.findViewById(R.id.mivSelectEndTime).performClick();
        // The end time comes from a picker that opens on the row click and must be confirmed
        // before it counts as chosen.
        Tc.confirmPicker(activity);
        Staff owner = new Staff();
        owner.setId("o9");
        owner.setName("钱九");
        // Staff selection reaches the activity as a StaffCheckedEvent on the default EventBus;
        // with choose code 2 the posted person becomes the rectify owner, as the o9 asserted in
        // the body shows.
        StaffCheckedEvent picked = new StaffCheckedEvent();
        picked.setCheckedStaff(owner);
        picked.setChooseCode(2);
        EventBus.getDefault().post(picked);
        assertTrue(activity.findViewById(R.id.btnSubmit).isEnabled());

        activity.findViewById(R.id.btnSubmit).performClick();
        StandIn.waitFor(activity::isFinishing);
        // The dispatch request is looked up by its path rather than by position, so the earlier
        // detail request does not shift it.
        StandInServer.Recorded request = Tc.request(standIn, "/app/task/rectify_task_examine_dispatch");
        String body = request.body;
        assertTrue(body, body.contains("\"isRectify\":true") && body.contains("\"rectifyOwnerId\":\"o9\"")
                && body.contains("\"reviewerId\":\"r1\"") && body.contains("\"dangerLevel\":\"2\"")
                && body.contains("\"type\":\"7\"") && body.contains("http://files/leak.jpg"));
        // The recorded sign must equal HashUtils.md5 of the exact body sent, so any change to the
        // body after it is signed makes this fail.
        assertEquals(HashUtils.md5(body), request.sign);
    }

    @Test
    public void noHazardIsClosedWithItsReason() throws Exception {
        HiddenTroubleCheckActivity activity = open();
        ((CheckBox) activity.findViewById(R.id.cbShowAppoint)).setChecked(false);
        // Unchecking the appoint box switches to the no-hazard branch and reveals the reason
        // section.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNotHiddenTroubleReason).getVisibility());
        activity.findViewById(R.id.tvNotTroubleReason).performClick();
        Tc.typeInto(activity, "重复上报");

        activity.findViewById(R.id.btnSubmit).performClick();
        StandIn.waitFor(activity::isFinishing);
        String body = Tc.request(standIn, "/app/task/rectify_task_examine_dispatch").body;
        // The body must carry isRectify false and the typed reason under the key notRectfyDesc as
        // written, and no rectifyOwnerId, since no owner was picked.
        assertTrue(body, body.contains("\"isRectify\":false") && body.contains("\"notRectfyDesc\":\"重复上报\"")
                && !body.contains("rectifyOwnerId"));
    }
}
