/*
 * Exercises SettingActivity row by row, each test building a fresh screen with open() after setUp
 * has stored the login name, mobile, userId and push flag. Clicks are checked through the intents
 * the activity starts, the dialog it shows, toasts, SpUtils and EventBus events. The server is
 * used only for logout.
 */
package com.quatevik.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.library.utils.SpUtils;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.event.BindAccountEvent;
import com.quatevik.widget.MyItemView;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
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

/** The settings screen: account rows, logout, cache clearing, push switch and the device tools. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() {
        SpUtils.Companion.setString("userId", "u1");
        SpUtils.Companion.setString("user_login_name", "zhangsan");
        SpUtils.Companion.setString("user_mobile", "13812345678");
        // enablePush starts true so that the switch test can see it turn off and stay off.
        SpUtils.Companion.setBoolean("enablePush", true);
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void showsTheAccountAndLogsOut() throws Exception {
        standIn.answer("/app/account/logout", 200, "{\"code\":\"1\",\"data\":null}");
        SettingActivity activity = open();
        assertEquals("zhangsan", ((MyItemView) activity.findViewById(R.id.itemAccount)).getRightText());

        // Logout does not wait for the server. The login screen, the finishing state and the
        // cleared userId are checked first, and the logout request is only awaited afterwards.
        activity.findViewById(R.id.tvLogout).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.quatevik.ui.login.LoginActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("", LoginUtil.Companion.getUserId());
        StandIn.waitFor(() -> !standIn.server.requests().isEmpty());
        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("/app/account/logout", request.path);
        // The userId is already empty by now, yet the request carried "u1", so the request has to
        // take the id before it is cleared.
        assertEquals("u1", request.param("userId"));
    }

    @Test
    public void clearingTheCacheAsksFirstThenEmptiesIt() throws Exception {
        SettingActivity activity = open();
        // 2048 zero bytes in the cache directory give the clear something to delete.
        File cached = new File(activity.getCacheDir(), "img.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }

        activity.findViewById(R.id.itemClear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(cached.exists());
        // The file survives until the dialog's right button confirms the clear.
        dialog.findViewById(com.library.R.id.tv_dialog_right).performClick();

        assertFalse(cached.exists());
        // After clearing, the row shows the size as a two-decimal KB figure, "0.00KB".
        assertEquals("0.00KB", ((MyItemView) activity.findViewById(R.id.itemClear)).getRightText());
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushSwitchIsRemembered() {
        SettingActivity activity = open();
        SwitchButton push = activity.findViewById(R.id.sbEanblePush);
        assertTrue(push.isChecked());

        // SwitchButton.toggle takes an animate flag, not the new state, so this flips the checked
        // switch to unchecked without animation.
        push.toggle(false);

        assertFalse(SpUtils.Companion.getBoolean("enablePush", true));
        // A second screen showing the switch off proves the value was kept in SpUtils, not only in
        // the first view.
        assertFalse(open().<SwitchButton>findViewById(R.id.sbEanblePush).isChecked());
    }

    @Test
    public void deviceToolsOpenTheirScreens() {
        SettingActivity activity = open();
        activity.findViewById(R.id.itemNfcWrite).performClick();
        assertEquals("com.quatevik.nfc.NFCWriteActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.itemElectronicTag).performClick();
        assertEquals("com.quatevik.ble.rfid.ElectronicTagListActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatRowFollowsTheBinding() {
        // hasBindUoauth set to 0 makes the row start with the unbound text.
        SpUtils.Companion.setInt("hasBindUoauth", 0);
        SettingActivity activity = open();
        MyItemView weChat = activity.findViewById(R.id.itemBindWeixin);
        assertEquals("未绑定", weChat.getRightText());

        // Type 1 puts the event's name on the row, and type 2 puts the given text, here the
        // unbound text again.
        EventBus.getDefault().post(new BindAccountEvent(1, "微信小李"));
        assertEquals("微信小李", weChat.getRightText());
        EventBus.getDefault().post(new BindAccountEvent(2, "未绑定"));
        assertEquals("未绑定", weChat.getRightText());
    }

    @Test
    public void policiesOpenInTheWebView() {
        SettingActivity activity = open();
        activity.findViewById(R.id.itemUserAgreement).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.quatevik.webview.WebViewActivity", agreement.getComponent().getClassName());
        assertEquals("用户使用协议", agreement.getStringExtra("web_title"));
        // Each policy row passes its title and the matching Constant URL as web_title and web_url.
        assertEquals(com.quatevik.Constant.INSTANCE.getUserPolicyUrl(), agreement.getStringExtra("web_url"));

        activity.findViewById(R.id.itemProtectPolicy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals("用户隐私保护政策", privacy.getStringExtra("web_title"));
        assertEquals(com.quatevik.Constant.INSTANCE.getPrivatePolicyUrl(), privacy.getStringExtra("web_url"));
    }
}
