/*
 * Launches the app the way Android does, through the manifest's RyathonApplication and then
 * SplashActivity. Stored preferences decide which screen the splash starts next. A restarted
 * onCreate after agreement installs the push handlers and still finds the certificate store
 * unopened. The default crash handler is put back after each test.
 */
package com.quatevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.galsara.topesa.CertApiException;
import cn.galsara.topesa.CertStore;

import com.library.utils.SpUtils;
import com.quatevik.facecheck.AddFaceCheckAndSignatureActivity;
import com.quatevik.ui.login.LoginActivity;
import com.quatevik.umeng.PushClickHandler;
import com.quatevik.umeng.PushMessageHandler;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts as Android starts it: the manifest's Application, then the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private RyathonApplication app;

    /** Bugly, set up on agreement, takes over the JVM's crash handler; later tests get it back. */
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    @Before
    public void setUp() {
        // The manifest's application is a RyathonApplication.
        app = (RyathonApplication) RuntimeEnvironment.getApplication();
        LoginUtil.Companion.loginOutWithoutFinishPage();
    }

    private String launch() {
        // The splash decides and finishes at once, so the started activity is read from its
        // shadow.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartShowsThePrivacyPolicy() {
        SpUtils.Companion.setBoolean("agree_policy", false);
        // The static accessor returns the same instance Robolectric created.
        assertEquals(RyathonApplication.getApplication(), app);
        assertEquals(PrivatePolicyActivity.class.getName(), launch());
    }

    @Test
    public void afterAgreementTheLoginOrTheHomeOpens() {
        SpUtils.Companion.setBoolean("agree_policy", true);
        // Agreement alone leads to login.
        assertEquals(LoginActivity.class.getName(), launch());

        SpUtils.Companion.setString("accessToken", "tk-1");
        // With a token but no handwritten signature, the face check and signature screen opens.
        assertEquals(AddFaceCheckAndSignatureActivity.class.getName(), launch());
        SpUtils.Companion.setString("handWriteSignImg", "http://img/sign.png");
        // With a token and a signature image, the home screen opens.
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void startAfterAgreementSetsUpTheSdksAndTheLicenceStillRefuses() {
        SpUtils.Companion.setBoolean("agree_policy", true);
        // Clears the handler so the check below sees only what this onCreate sets.
        PushAgent.getInstance(app).setMessageHandler(null);
        app.onCreate();

        assertTrue(PushAgent.getInstance(app).getMessageHandler() instanceof PushMessageHandler);
        assertTrue(PushAgent.getInstance(app).getNotificationClickHandler() instanceof PushClickHandler);
        try {
            // Without a licence, opening a certificate store must throw CertApiException.
            CertStore.byName("default");
            fail("certificate store open without a licence");
        } catch (CertApiException expected) {
        }
    }
}
