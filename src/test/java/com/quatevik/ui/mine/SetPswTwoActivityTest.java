/*
 * Drives SetPswTwoActivity through its two phases under Robolectric. setUp stores a user id and
 * mobile in SpUtils and answers the verify-code check with success. passCodeCheck enters a code
 * and waits for the password panel, and type fills both password fields and taps commit. The code
 * check is always the first recorded request, so the tests read request 0 for the check and
 * request 1 for the reset. A request count of 1 shows that the screen stopped before sending any
 * password.
 */
package com.quatevik.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.library.utils.HashUtils;
import com.library.utils.SpUtils;
import com.quatevik.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/** Setting the login password: the SMS code is checked first, then the new password goes as its MD5 in the body. */
@RunWith(RobolectricTestRunner.class)
public class SetPswTwoActivityTest {
    /**
     * Answers the paths registered with answer and records what it receives in server.requests(),
     * which the tests read by arrival index.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        // The screen reads both keys: the mobile returns as the check's mobile parameter, and the
        // user id as the reset's userId parameter.
        SpUtils.Companion.setString("userId", "u1");
        SpUtils.Companion.setString("user_mobile", "13812345678");
        // Registered for every test, so each one starts with a code check that succeeds; the
        // body's code "1" is what every success answer here carries.
        standIn.answer("/app/account/check-verify-code", 200, "{\"code\":\"1\",\"data\":{}}");
    }

    /**
     * Returns only after the check has passed. At that point the password panel linThree is
     * visible and the code panel linTwo is gone, and request 0 carries the stored mobile and the
     * typed code.
     */
    private SetPswTwoActivity passCodeCheck() throws Exception {
        SetPswTwoActivity activity = Robolectric.buildActivity(SetPswTwoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etCode)).setText("135790");
        activity.findViewById(R.id.tvNext).performClick();
        // The check answer arrives asynchronously, so this polls for the panel switch that the
        // answer causes.
        StandIn.waitFor(() -> activity.findViewById(R.id.linThree).getVisibility() == View.VISIBLE);
        assertEquals("13812345678", standIn.server.requests().get(0).param("mobile"));
        assertEquals("135790", standIn.server.requests().get(0).param("verifyCode"));
        assertEquals(View.GONE, activity.findViewById(R.id.linTwo).getVisibility());
        return activity;
    }

    /**
     * Does not wait. Rejected input shows its toast at once, which the rule tests rely on by
     * reading the latest toast right after this call.
     */
    private static void type(SetPswTwoActivity activity, String psw, String again) {
        ((EditText) activity.findViewById(R.id.etPsw)).setText(psw);
        ((EditText) activity.findViewById(R.id.etPswTwo)).setText(again);
        activity.findViewById(R.id.tvCommit).performClick();
    }

    @Test
    public void newPasswordIsSentAsMd5AndLeadsToLogin() throws Exception {
        // A successful reset is followed by a logout call, so both paths are answered before the
        // flow starts.
        standIn.answer("/app/account/reset-password", 200, "{\"code\":\"1\",\"data\":{}}");
        standIn.answer("/app/account/logout", 200, "{\"code\":\"1\",\"data\":null}");
        SetPswTwoActivity activity = passCodeCheck();
        type(activity, "abc12345", "abc12345");

        StandIn.waitFor(() -> ShadowToast.showedToast("密码修改成功，请重新登录"));
        assertEquals("u1", standIn.server.requests().get(1).param("userId"));
        // the password goes in the form body, not in the URL
        assertNull(standIn.server.requests().get(1).param("password"));
        // The body holds exactly one form field, password set to the lowercase MD5 hex of the
        // typed text.
        assertEquals("password=" + HashUtils.md5("abc12345").toLowerCase(), standIn.server.requests().get(1).body);
        // After the reset succeeds, the screen moves on to the login screen.
        assertEquals("com.quatevik.ui.login.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordsMustMatch() throws Exception {
        type(passCodeCheck(), "abc12345", "abc12346");
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        // Only the code check was recorded, so mismatched passwords never reach the reset call.
        assertEquals(1, standIn.server.requests().size());
    }

    @Test
    public void passwordNeedsLettersAndDigits() throws Exception {
        // Letters only, with no digit, is also rejected before any request is made.
        type(passCodeCheck(), "abcdefgh", "abcdefgh");
        assertEquals("密码必须包含数字和字母", ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.server.requests().size() == 1);
    }
}
