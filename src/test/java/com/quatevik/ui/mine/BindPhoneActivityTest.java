/*
 * Drives BindPhoneActivity with userId "u1" and a current mobile stored. Typing a new number
 * formats it into groups of 3, 4 and 4 digits. tvGetCode checks the number, sends validate-mobile
 * with it, then disables itself behind a 60-second countdown. tvCommit sends reset-mobile with the
 * number and code, then unbind-mobile with the stored user id. On success it shows a toast, starts
 * LoginActivity and clears the stored user id.
 */
package com.quatevik.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.library.utils.SpUtils;
import com.quatevik.LoginUtil;
import com.quatevik.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/** Changing the bound phone: a code is sent to the new number, then number and code change the binding. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() {
        SpUtils.Companion.setString("userId", "u1");
        SpUtils.Companion.setString("user_mobile", "13812345678");
    }

    @Test
    public void codeGoesToTheNewNumber() throws Exception {
        standIn.answer("/app/account/validate-mobile", 200, "{\"code\":\"1\",\"data\":null}");
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.etNewPhone);
        phone.setText("13987654321");
        // "13987654321" is shown as "139 8765 4321", with spaces after the third and seventh
        // digits.
        assertEquals("139 8765 4321", phone.getText().toString());

        TextView getCode = activity.findViewById(R.id.tvGetCode);
        getCode.performClick();

        // The button turning disabled marks that the reply was handled and the countdown began.
        StandIn.waitFor(() -> !getCode.isEnabled());
        // The request carries the 11 digits without the display spaces.
        assertEquals("13987654321", standIn.server.requests().get(0).param("mobile"));
        assertEquals("60S后重新获取", getCode.getText().toString());
    }

    @Test
    public void wrongNumberGetsNoCode() {
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etNewPhone)).setText("1234");
        activity.findViewById(R.id.tvGetCode).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // No request was recorded, so the check runs before anything is sent.
        assertTrue(standIn.server.requests().isEmpty());
    }

    @Test
    public void changedBindingUnbindsAndLeadsToLogin() throws Exception {
        standIn.answer("/app/account/reset-mobile", 200, "{\"code\":\"1\",\"data\":null}");
        standIn.answer("/app/account/unbind-mobile", 200, "{\"code\":\"1\",\"data\":null}");
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etNewPhone)).setText("13987654321");
        ((EditText) activity.findViewById(R.id.etCode)).setText("2468");
        activity.findViewById(R.id.tvCommit).performClick();

        // Waits for both requests, because the unbind request is sent only after reset-mobile
        // succeeds.
        StandIn.waitFor(() -> standIn.server.requests().size() == 2);
        assertEquals("/app/account/reset-mobile", standIn.server.requests().get(0).path);
        assertEquals("13987654321", standIn.server.requests().get(0).param("mobile"));
        assertEquals("2468", standIn.server.requests().get(0).param("verifyCode"));
        assertEquals("u1", standIn.server.requests().get(1).param("userId"));
        assertEquals("更改绑定成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("com.quatevik.ui.login.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The cleared user id shows that the session was dropped before LoginActivity was started.
        assertEquals("", LoginUtil.Companion.getUserId());
    }
}
