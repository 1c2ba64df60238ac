/*
 * Robolectric tests of the post-login setup screen, opened through its launcher after the login
 * state is reset, user u1 is set and needPersonFace is set to 1. The first test follows the
 * signature pad launch and posts the pad's HandWriteEvent. It waits for the upload reply to be
 * handled, then shows that the home button also needs the PIN event. The second test backs out
 * through the confirm dialog to login. Events reach the screen over EventBus, and the upload goes
 * to the server primed through standIn.
 */
package com.quatevik.facecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.king.signature.PaintActivity;
import android.view.View;

import com.library.utils.SpUtils;
import com.quatevik.LoginUtil;
import com.quatevik.MainActivity;
import com.quatevik.R;
import com.quatevik.event.HandWriteEvent;
import com.quatevik.event.SetPinSuccessEvent;
import com.quatevik.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandIn;
import server.StandInServer;

/** After login: the hand signature and the CA PIN must both be set before the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AddFaceCheckAndSignatureActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    private AddFaceCheckAndSignatureActivity activity;

    @Before
    public void setUp() {
        LoginUtil.Companion.loginOutWithoutFinishPage();
        SpUtils.Companion.setString("userId", "u1");
        SpUtils.Companion.setInt("needPersonFace", 1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddFaceCheckAndSignatureActivity.Companion.toAddFaceCheckAndSignatureActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(AddFaceCheckAndSignatureActivity.class, intent).setup().get();
    }

    @Test
    public void signatureAndPinOpenTheWayHome() throws Exception {
        View home = activity.findViewById(R.id.btnGoToMainActivity);
        // Home is disabled while neither the signature nor the PIN is set.
        assertFalse(home.isEnabled());
        activity.findViewById(R.id.llAddHandWrite).performClick();
        Intent pad = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintActivity.class.getName(), pad.getComponent().getClassName());
        assertEquals("u1", pad.getStringExtra("userId"));

        // The reply is primed before the event, since the event triggers the upload at once.
        standIn.answer("/app/company/set-user-handWriteSignImg", 200,
                "{\"code\":\"1\",\"message\":\"ok\",\"data\":{\"handWriteSignImg\":\"http://img/s.png\"}}");
        EventBus.getDefault().post(new HandWriteEvent(true, "/data/sign.png", "sign.png", 0, "u1"));
        // The flag view turning INVISIBLE is the sign that the upload reply was handled. The
        // request is then checked for the user id and the local file path, and the returned image
        // address must be stored by LoginUtil.
        StandIn.waitFor(() -> activity.findViewById(R.id.ivFlagSettingWrite).getVisibility() == View.INVISIBLE);
        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("u1", request.param("userId"));
        assertEquals("/data/sign.png", request.param("handWriteSignImg"));
        assertEquals("http://img/s.png", LoginUtil.Companion.getHandWriteSignImg());
        // A signature alone still leaves the way home closed.
        assertFalse(home.isEnabled());

        EventBus.getDefault().post(new SetPinSuccessEvent(true));
        // Checked without waiting, so the PIN event is handled on the posting thread.
        assertTrue(home.isEnabled());
        home.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening home also finishes the setup screen, so there is nothing to return to.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksAndThenReturnsToLogin() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The left dialog button confirms leaving.
        dialog.findViewById(com.library.R.id.tv_dialog_left).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
