package com.quatevik.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.library.utils.SpUtils;
import com.quatevik.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/** WeChat binding: a bound account shows its nickname and is unbound after confirming. */
@RunWith(RobolectricTestRunner.class)
public class BindWeichatActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() {
        SpUtils.Companion.setString("userId", "u1");
        SpUtils.Companion.setInt("hasBindUoauth", 1);
        SpUtils.Companion.setString("nickName", "微信小张");
    }

    @Test
    public void boundAccountIsUnboundAfterConfirming() throws Exception {
        standIn.answer("/app/account/uOauth/untie", 200, "{\"code\":\"1\",\"data\":null}");
        BindWeichatActivity activity = Robolectric.buildActivity(BindWeichatActivity.class).setup().get();
        assertEquals("微信小张", ((TextView) activity.findViewById(R.id.tvBindStatus)).getText().toString());
        TextView button = activity.findViewById(R.id.tvBindWeichat);
        assertEquals("解绑微信", button.getText().toString());

        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.library.R.id.tv_dialog_right).performClick();

        StandIn.waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("u1", standIn.server.requests().get(0).param("userId"));
        assertEquals(0, SpUtils.Companion.getInt("hasBindUoauth", -1));
        assertEquals("未绑定", ((TextView) activity.findViewById(R.id.tvBindStatus)).getText().toString());
        assertTrue(activity.isFinishing());
    }
}
