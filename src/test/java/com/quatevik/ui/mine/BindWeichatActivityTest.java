/*
 * Runs BindWeichatActivity against the binding state kept in SpUtils. With hasBindUoauth at 1 and
 * a nickname, it shows the nickname and an unbind button; with 0 it shows a bind button and the
 * unbound status. Unbinding goes through a confirm dialog and posts uOauth/untie with the user id.
 * On success hasBindUoauth becomes 0, the unbound status is shown and the activity finishes. A 500
 * reply shows an error toast and leaves the flag, the texts and the activity as they were. Binding
 * asks WeChat for authorisation, which fails here with a toast and sends no request.
 */
package com.quatevik.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.library.utils.SpUtils;
import com.quatevik.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        // A value of 1 marks the account as bound; the binding test sets it to 0 before building
        // the activity.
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
        // tv_dialog_right is the confirming button; the request is sent only after it is clicked.
        dialog.findViewById(com.library.R.id.tv_dialog_right).performClick();

        StandIn.waitFor(() -> ShadowToast.showedToast("解绑成功"));
        assertEquals("u1", standIn.server.requests().get(0).param("userId"));
        // The -1 default tells a removed key apart from an explicit 0, so the test proves the flag
        // was written as 0.
        assertEquals(0, SpUtils.Companion.getInt("hasBindUoauth", -1));
        assertEquals("未绑定", ((TextView) activity.findViewById(R.id.tvBindStatus)).getText().toString());
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads the text from the toast's own view, and only from the most recent toast.
     */
    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.library.R.id.tv_toast_text)).getText().toString();
    }

    /** The app's own toasts (MyToast) carry their text in a view; the network error one comes later, posted. */
    private static boolean toastShown(String prefix) {
        // Scans every toast shown so far; toasts without a view are skipped, and matching by
        // prefix ignores the error detail after the colon.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView text = toast.getView() == null ? null : toast.getView().findViewById(com.library.R.id.tv_toast_text);
            if (text != null && text.getText().toString().startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bindingThroughWeChatFailsHereAndStaysUnbound() {
        SpUtils.Companion.setInt("hasBindUoauth", 0);
        BindWeichatActivity activity = Robolectric.buildActivity(BindWeichatActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.tvBindWeichat);
        assertEquals("绑定微信", button.getText().toString());

        button.performClick();
        // Running the posted main-looper tasks lets the failed authorisation and its toast happen
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // The toast text is the fixed prefix followed by the failure message the sign-in reports.
        assertEquals("授权失败：WEIXIN sign-in is not available", latestToast());
        assertEquals("未绑定", ((TextView) activity.findViewById(R.id.tvBindStatus)).getText().toString());
        assertEquals("绑定微信", button.getText().toString());
        // The failed authorisation stops before any server call.
        assertTrue(standIn.server.requests().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedUnbindKeepsTheBinding() throws Exception {
        // The failure is an HTTP 500 with an empty JSON object.
        standIn.answer("/app/account/uOauth/untie", 500, "{}");
        BindWeichatActivity activity = Robolectric.buildActivity(BindWeichatActivity.class).setup().get();
        activity.findViewById(R.id.tvBindWeichat).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.library.R.id.tv_dialog_right).performClick();

        StandIn.waitFor(() -> toastShown("解除绑定失败："));
        assertEquals(1, SpUtils.Companion.getInt("hasBindUoauth", -1));
        assertEquals("微信小张", ((TextView) activity.findViewById(R.id.tvBindStatus)).getText().toString());
        assertEquals("解绑微信", ((TextView) activity.findViewById(R.id.tvBindWeichat)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
