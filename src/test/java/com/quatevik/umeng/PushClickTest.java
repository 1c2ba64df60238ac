/*
 * Checks what happens when a push is clicked. MfrMessageActivity is built with the push JSON in
 * its "body" extra and must start MessageTransferStationActivity and MainActivity, then finish.
 * The station is also built on its own, to check that it posts the message id to the read-message
 * path and that a type it does not route falls back to the message centre. The StandIn rule
 * answers HTTP calls by path and records each request, so an answer must be registered before the
 * activity that makes the call is built.
 */
package com.quatevik.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quatevik.MainActivity;
import com.quatevik.umeng.mfr.MfrMessageActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandIn;

/** A clicked push: the vendor channel's screen and the transfer station route it and mark it read. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {
    /**
     * JUnit gives each test a new instance, so each test gets a fresh rule whose recorded requests
     * and answers start empty.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void approvalPushOpensTheMessageCentreThenTheTransferStation() {
        // "msg_id" is the push's own id and is not what the station marks read. The test expects
        // bizMsgType, trainingName and messageId to be copied from "extra" onto the station's
        // intent under the same keys.
        String body = "{\"msg_id\":\"p1\",\"body\":{\"title\":\"审批\"},\"extra\":{\"msgType\":\"60\",\"messageId\":\"m1\","
                + "\"bizMsgType\":\"approve.training_plan\",\"objectId\":\"o1\",\"status\":\"1\",\"trainingName\":\"安全培训\"}}";
        Intent click = new Intent(RuntimeEnvironment.getApplication(), MfrMessageActivity.class).putExtra("body", body);
        Activity activity = Robolectric.buildActivity(MfrMessageActivity.class, click).setup().get();

        // the home screen first, the transfer station on top of it (the last started comes out first)
        Intent station = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageTransferStationActivity.class.getName(), station.getComponent().getClassName());
        assertEquals("approve.training_plan", station.getStringExtra("bizMsgType"));
        assertEquals("安全培训", station.getStringExtra("trainingName"));
        assertEquals("m1", station.getStringExtra("messageId"));
        // The second intent taken from the queue is the one started first: the home screen,
        // flagged to open the message centre.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("goToMsgCenter", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void transferStationMarksTheMessageRead() throws Exception {
        // The answer is registered before the activity is built, because the read call is sent
        // while setup() runs.
        standIn.answer("/app/message/read-message", 200, "{\"code\":\"1\",\"message\":\"ok\",\"data\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageTransferStationActivity.class)
                .putExtra("msgType", "60").putExtra("bizMsgType", "approve.other").putExtra("messageId", "m9");
        Activity station = Robolectric.buildActivity(MessageTransferStationActivity.class, intent).setup().get();
        // The read request can reach the server after setup() returns, so the test polls until one
        // has been recorded; checking straight away could find the list empty.
        StandIn.waitFor(() -> !standIn.server.requests().isEmpty());

        // The request body is JSON whose "id" is an array. For this message its first and expected
        // element is "m9".
        assertEquals("m9", new JSONObject(standIn.server.requests().get(0).body).getJSONArray("id").getString(0));
        assertTrue(station.isFinishing());
    }

    @Test
    public void otherMessagesOpenTheMessageCentre() {
        // msgType "40" with no ids and no answer registered; the test expects the station to open
        // MainActivity with goToMsgCenter instead of calling the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageTransferStationActivity.class)
                .putExtra("msgType", "40");
        Activity station = Robolectric.buildActivity(MessageTransferStationActivity.class, intent).setup().get();

        Intent home = shadowOf(station).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("goToMsgCenter", false));
    }
}
