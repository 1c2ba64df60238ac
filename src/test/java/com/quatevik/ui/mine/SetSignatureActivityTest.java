/*
 * Checks SetSignatureActivity from both ends. The add row starts the signature pad with the stored
 * userId. A HandWriteEvent posted on the default EventBus makes the activity upload the saved
 * image path and keep the returned image in SpUtils.
 */
package com.quatevik.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.event.HandWriteEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** My signature: the pad is opened for the user, and the signature it saves is stored on the server. */
@RunWith(RobolectricTestRunner.class)
public class SetSignatureActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() {
        SpUtils.Companion.setString("userId", "u1");
    }

    @Test
    public void addingOpensTheSignaturePadForTheUser() {
        SetSignatureActivity activity = Robolectric.buildActivity(SetSignatureActivity.class).setup().get();
        activity.findViewById(R.id.llAddHandWrite).performClick();
        Intent pad = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.king.signature.PaintActivity", pad.getComponent().getClassName());
        assertEquals("u1", pad.getStringExtra("userId"));
    }

    @Test
    public void savedSignatureIsStoredOnTheServer() throws Exception {
        // The handWriteSignImg from this reply, not the local file path, is what ends up stored
        // under that key.
        standIn.answer("/app/company/set-user-handWriteSignImg", 200,
                "{\"code\":\"1\",\"data\":{\"handWriteSignImg\":\"app/sign/u1.png\"}}");
        // The activity is built only so that it is on the bus when the event is posted; the
        // instance itself is not needed.
        Robolectric.buildActivity(SetSignatureActivity.class).setup();

        // The event's file path is sent as the handWriteSignImg parameter, together with the
        // userId.
        EventBus.getDefault().post(new HandWriteEvent(true, "/cache/sign_1.png", "sign_1.png", 0, "u1"));

        StandIn.waitFor(() -> "app/sign/u1.png".equals(SpUtils.Companion.getString("handWriteSignImg", "")));
        assertEquals("u1", standIn.server.requests().get(0).param("userId"));
        assertEquals("/cache/sign_1.png", standIn.server.requests().get(0).param("handWriteSignImg"));
    }
}
