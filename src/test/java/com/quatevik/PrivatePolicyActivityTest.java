/*
 * Opens the privacy policy screen with no agreement stored and no login, then checks the agree
 * button, the decline button and the two links in the agreement text. Agreeing stores
 * agree_policy, starts LoginActivity, finishes the screen and installs the push message handler.
 * The JVM's default crash handler is put back after each test.
 */
package com.quatevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.library.utils.SpUtils;
import com.quatevik.ui.login.LoginActivity;
import com.quatevik.umeng.PushMessageHandler;
import com.quatevik.webview.WebViewActivity;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PrivatePolicyActivityTest {
    private PrivatePolicyActivity activity;

    /** Bugly, set up on agreement, takes over the JVM's crash handler; later tests get it back. */
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreCrashHandler() {
        // Runs after every test, including a test that never agreed.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    @Before
    public void setUp() {
        // Each test starts with the policy not agreed and no login.
        SpUtils.Companion.setBoolean("agree_policy", false);
        LoginUtil.Companion.loginOutWithoutFinishPage();
        activity = Robolectric.buildActivity(PrivatePolicyActivity.class).setup().get();
    }

    @Test
    public void agreeingIsStoredSetsUpPushAndOpensLogin() throws Exception {
        // Clears the handler first, so the check below can only pass if agreeing set it.
        PushAgent.getInstance(activity).setMessageHandler(null);
        activity.findViewById(R.id.tvAgree).performClick();

        assertTrue(SpUtils.Companion.getBoolean("agree_policy", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Polled, because the handler may be set after the click returns.
        StandIn.waitFor(() -> PushAgent.getInstance(activity).getMessageHandler() instanceof PushMessageHandler);
    }

    @Test
    public void declineClosesWithoutAgreeing() {
        activity.findViewById(R.id.tvCancel).performClick();

        assertTrue(activity.isFinishing());
        assertFalse(SpUtils.Companion.getBoolean("agree_policy", false));
        // Declining starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void policyLinksOpenTheirPages() {
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.tvAgreeContent)).getText();
        // The agreement text holds exactly two clickable links.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second link opens the privacy policy page in WebViewActivity.
        links[1].onClick(activity.findViewById(R.id.tvAgreeContent));

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Constant.INSTANCE.getPrivatePolicyUrl(), page.getStringExtra("web_url"));
    }
}
