/*
 * Drives LoginActivity against the StandIn HTTP rule. Each test registers a canned JSON answer for
 * a path, fills the name and secret fields and the agreement box, and clicks. It then waits with
 * StandIn.waitFor for the response handled off the main thread, and checks the next started
 * activity and the recorded requests. The extra data fields in the answer decide whether home, the
 * signature screen or the face check opens. Tests without agreement, with a bad number or without
 * WeChat check that no request was recorded.
 */
package com.quatevik.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.library.utils.DebouncedClickListener;
import com.library.utils.HashUtils;
import com.library.utils.SpUtils;
import com.quatevik.LoginUtil;
import com.quatevik.MainActivity;
import com.quatevik.R;
import com.quatevik.facecheck.AddFaceCheckAndSignatureActivity;
import com.quatevik.facecheck.VeriFaceActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/** Login by SMS code or by user name and password, then the next onboarding screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    private LoginActivity activity;

    /**
     * The answer is a success envelope with code "1" and token tk-9; more is spliced into data and
     * must start with a comma, for example ",\"needPersonFace\":1".
     */
    private static String answer(String more) {
        return "{\"code\":\"1\",\"message\":\"ok\",\"data\":{\"userId\":\"u1\",\"accessToken\":\"tk-9\","
                + "\"profile\":{\"name\":\"张三\"}" + more + "}}";
    }

    @Before
    public void setUp() {
        // An old token is stored before the screen is built, so openingLoginEndsTheSession can
        // show that opening login clears it.
        SpUtils.Companion.setString("accessToken", "old-session");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Returns the class name of the next screen, or null when the agreement is unchecked, since
     * then no login ever completes to wait for.
     */
    private String submit(String name, String secret, boolean agreed) throws Exception {
        ((EditText) activity.findViewById(R.id.etPhone)).setText(name);
        ((EditText) activity.findViewById(R.id.etCode)).setText(secret);
        ((CheckBox) activity.findViewById(R.id.cbArgreemnet)).setChecked(agreed);
        activity.findViewById(R.id.tvLogin).performClick();
        if (!agreed) {
            return null;
        }
        StandIn.waitFor(() -> LoginUtil.Companion.isLogin());
        // Idling the main looper for 300 ms lets work posted to it within that time run before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void openingLoginEndsTheSession() {
        assertFalse(LoginUtil.Companion.isLogin());
    }

    @Test
    public void codeLoginSendsTheSignedFormAndOpensHome() throws Exception {
        standIn.answer("/app/account/login", 200, answer(",\"handWriteSignImg\":\"http://img/s.png\""));
        assertEquals(MainActivity.class.getName(), submit("13800138000", "1234", true));

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("/app/account/login", request.path);
        JSONObject body = new JSONObject(request.body);
        assertEquals("13800138000", body.getString("mobile"));
        assertEquals("1234", body.getString("verifyCode"));
        assertEquals("Android", body.getJSONObject("filters").getString("os"));
        // The sign value must equal the MD5 of the exact body text, so any change in how the body
        // is serialised also changes the expected signature.
        assertEquals(HashUtils.md5(request.body), request.sign);
        assertEquals("tk-9", LoginUtil.Companion.getToken());
        // The token is also copied into the preferences file Flutter's shared_preferences plugin
        // reads, under its "flutter." key prefix.
        assertEquals("tk-9", activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .getString("flutter.accessToken", null));
    }

    @Test
    public void passwordLoginSendsTheMd5AndAsksForASignatureFirst() throws Exception {
        standIn.answer("/app/account/loginByPwd", 200, answer(""));
        // In password mode the same fields are reused: etPhone holds the login name and etCode the
        // password.
        activity.findViewById(R.id.tvChangeLogin).performClick();
        // This answer has no signature image, so the signature screen opens instead of home.
        assertEquals(AddFaceCheckAndSignatureActivity.class.getName(), submit("zhangsan", "secret1", true));

        JSONObject body = new JSONObject(standIn.server.requests().get(0).body);
        assertEquals("zhangsan", body.getString("loginName"));
        // The password is sent as the lowercase MD5 hex of the typed text, not as the text itself.
        assertEquals(HashUtils.md5("secret1").toLowerCase(), body.getString("password"));
    }

    @Test
    public void faceCheckComesFirstWhenTheServerAsksForIt() throws Exception {
        standIn.answer("/app/account/login", 200, answer(",\"needPersonFace\":1"));
        assertEquals(VeriFaceActivity.class.getName(), submit("13800138000", "1234", true));
    }

    @Test
    public void nothingIsSentWithoutTheAgreement() throws Exception {
        submit("13800138000", "1234", false);
        assertEquals("请勾选同意下方的使用协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.server.requests().isEmpty());
    }

    @Test
    public void weChatLoginNeedsTheAgreementAndTheWeChatApp() throws Exception {
        activity.findViewById(R.id.tvChangeLoginWeichat).performClick();
        assertEquals("请勾选同意上面的使用协议和隐私政策", ShadowToast.getTextOfLatestToast());

        Thread.sleep(DebouncedClickListener.MIN_CLICK_DELAY_TIME + 100); // the button ignores a second click within 2 s
        ((CheckBox) activity.findViewById(R.id.cbArgreemnet)).setChecked(true);
        activity.findViewById(R.id.tvChangeLoginWeichat).performClick();
        // The test environment has no WeChat app installed, so even with the agreement checked the
        // click stops at the install prompt.
        assertEquals("请先下载安装微信app", ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.server.requests().isEmpty());
    }

    @Test
    public void aWrongNumberIsRefused() throws Exception {
        ((EditText) activity.findViewById(R.id.etPhone)).setText("1380013");
        ((EditText) activity.findViewById(R.id.etCode)).setText("1234");
        ((CheckBox) activity.findViewById(R.id.cbArgreemnet)).setChecked(true);
        activity.findViewById(R.id.tvLogin).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(standIn.server.requests().isEmpty());
    }

    @Test
    public void getCodeStartsTheCountdown() throws Exception {
        standIn.answer("/app/account/send-verify-code", 200, "{\"code\":\"1\",\"message\":\"ok\",\"data\":{}}");
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13800138000");
        activity.findViewById(R.id.tvGetCode).performClick();
        TextView getCode = activity.findViewById(R.id.tvGetCode);
        // The countdown text appears only after the answer is handled, so the test waits for it;
        // during the countdown the button stays disabled.
        StandIn.waitFor(() -> getCode.getText().toString().endsWith("S后重新获取"));

        assertFalse(getCode.isEnabled());
        // The number goes as a request parameter, not in a JSON body.
        assertEquals("13800138000", standIn.server.requests().get(0).param("mobile"));
    }

    @Test
    public void unregisteredNumberIsTold() throws Exception {
        standIn.answer("/app/account/send-verify-code", 200, "{\"code\":\"10001\",\"message\":\"no user\",\"data\":null}");
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13800138000");
        activity.findViewById(R.id.tvGetCode).performClick();
        // The answer arrives on another thread, so the test waits until a dialog exists and its
        // library title view has been inflated before reading it.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.library.R.id.tv_dialog_title) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("手机号码未注册", ((TextView) dialog.findViewById(com.library.R.id.tv_dialog_title)).getText().toString());
    }
}
