/*
 * Drives LoginBindActivity through Robolectric. setUp logs out, has toLoginBindActivity start it
 * from a bare host with an openid, uid and name map, then fills in the phone and the code. Each
 * test registers a reply for the bindBySms path, clicks tvLogin and polls with StandIn.waitFor for
 * the outcome. A success reply must lead to MainActivity and a stored token. The recorded body
 * must carry the mobile, the code and the map's openid and uid under ushareOauth, and its sign
 * must equal the MD5 of the body. An error reply must leave the activity open and the token empty.
 */
package com.quatevik.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.library.utils.HashUtils;
import com.quatevik.LoginUtil;
import com.quatevik.MainActivity;
import com.quatevik.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/** A WeChat identity with no account yet is bound to an existing one by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginBindActivityTest {
    private static final String PATH = "/app/account/uOauth/bindBySms";
    @Rule
    public StandIn standIn = new StandIn();
    private LoginBindActivity activity;

    @Before
    public void setUp() {
        // Logging out first empties the token, so the token asserted later can only have come from
        // this bind.
        LoginUtil.Companion.loginOutWithoutFinishPage();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> weChat = new HashMap<>();
        weChat.put("openid", "o-1");
        weChat.put("uid", "wx-uid");
        weChat.put("name", "小张");
        LoginBindActivity.Companion.toLoginBindActivity(host, weChat);
        // The activity is built from the intent toLoginBindActivity started, so it receives
        // exactly the extras that method put in from the map.
        Intent intent = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(LoginBindActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.etPhone)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.etCode)).setText("5678");
    }

    @Test
    public void bindingSendsTheWeChatIdentityAndLogsIn() throws Exception {
        standIn.answer(PATH, 200, "{\"code\":\"1\",\"message\":\"ok\",\"data\":{\"userId\":\"u2\",\"accessToken\":\"tk-b\","
                + "\"profile\":{\"name\":\"张三\"},\"handWriteSignImg\":\"http://img/s.png\"}}");
        activity.findViewById(R.id.tvLogin).performClick();
        // The reply is handled after the click returns, so the test polls until the activity
        // finishes instead of asserting at once.
        StandIn.waitFor(() -> activity.isFinishing());

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals(PATH, request.path);
        assertEquals(HashUtils.md5(request.body), request.sign);
        JSONObject body = new JSONObject(request.body);
        assertEquals("13800138000", body.getString("mobile"));
        assertEquals("5678", body.getString("verifyCode"));
        // The map's "openid" key reaches the body as "openId" inside ushareOauth, while "uid"
        // keeps its name.
        assertEquals("o-1", body.getJSONObject("ushareOauth").getString("openId"));
        assertEquals("wx-uid", body.getJSONObject("ushareOauth").getString("uid"));
        assertEquals("tk-b", LoginUtil.Companion.getToken());
    }

    @Test
    public void anIdentityBoundElsewhereIsTold() throws Exception {
        standIn.answer(PATH, 200, "{\"code\":\"ERROR_WITH_MESSAGE\",\"message\":\"ALREADY_EXISTS:该微信已绑定其他账户\",\"data\":null}");
        activity.findViewById(R.id.tvLogin).performClick();
        // The toast shows only the part of the message after the "ALREADY_EXISTS:" prefix, so it
        // matches the text after the colon.
        StandIn.waitFor(() -> ShadowToast.showedToast("该微信已绑定其他账户"));

        assertTrue(!activity.isFinishing());
        assertEquals("", LoginUtil.Companion.getToken());
    }
}
