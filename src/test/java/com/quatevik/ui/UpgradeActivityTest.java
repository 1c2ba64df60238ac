/*
 * Checks Bugly Beta's upgrade path. setUp stores the policy agreement and runs initApp, and opened
 * then stores a BetaGrayStrategy built around a version. It fires Beta.upgradeListener and returns
 * the intent it started. Each test builds UpgradeActivity from that intent and clicks cancel or
 * start, or checks that nothing opens and the screen closes when no upgrade is reported. tearDown
 * puts back the crash handler that initApp replaced.
 */
package com.quatevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.RyathonApplication;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.BetaGrayStrategy;
import com.tencent.bugly.proguard.B;
import com.tencent.bugly.proguard.x;
import com.tencent.bugly.proguard.y;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The new version Bugly Beta found: the app's upgrade listener opens UpgradeActivity, which shows the
 * version Beta keeps (its stored upgrade strategy).
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {
    private static final String STRATEGY = "app.upgrade.strategy.bch";
    /** Bugly, set up on agreement, takes over the JVM's crash handler; later tests get it back. */
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
    private RyathonApplication app;

    @Before
    public void setUp() {
        app = (RyathonApplication) RuntimeEnvironment.getApplication();
        // The agreement must be stored before initApp runs, because Bugly and the upgrade listener
        // that opened depends on are set up on agreement.
        SpUtils.Companion.setBoolean("agree_policy", true);
        app.initApp();
    }

    @After
    public void tearDown() {
        // Runs after every test because setUp calls initApp again each time.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /** What Bugly's server answers for a new version, as Beta stores it. */
    private static B newVersion() {
        // The strings set here reappear in the first test's assertions; the map is left empty.
        B version = new B();
        version.r = "up-1";
        version.f = "发现新版本";
        version.g = "1. 修复已知问题\n2. 新增作业票草稿箱";
        version.j = new y();
        version.j.d = 20;
        version.j.e = "2.0.0";
        version.k = new x();
        version.k.c = "http://download/app-2.0.0.apk";
        version.q = new HashMap<>();
        return version;
    }

    private static Intent opened(RyathonApplication app, B version) {
        BetaGrayStrategy strategy = new BetaGrayStrategy();
        strategy.a = version;
        // BetaGrayStrategy is its own Parcelable.Creator, so the store call names the Parcelable one.
        assertTrue(com.tencent.bugly.beta.global.a.<android.os.Parcelable>a(STRATEGY, (android.os.Parcelable) strategy));
        // The intent is read from the application's shadow because the listener starts the screen
        // from the application; outside an activity that requires FLAG_ACTIVITY_NEW_TASK, which is
        // checked next.
        Beta.upgradeListener.onUpgrade(0, new UpgradeInfo(version), false, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    @Test
    public void theListenerOpensTheNewVersionAndLaterClosesIt() {
        Intent intent = opened(app, newVersion());
        // The controller is kept so the test can take the screen through pause, stop and destroy
        // after cancel.
        ActivityController<UpgradeActivity> controller = Robolectric.buildActivity(UpgradeActivity.class, intent).setup();
        UpgradeActivity activity = controller.get();

        assertEquals("发现新版本", ((TextView) activity.findViewById(R.id.tvUpgradeTitle)).getText().toString());
        assertEquals("版本：2.0.0", ((TextView) activity.findViewById(R.id.tvUpgradeVersion)).getText().toString());
        assertEquals("1. 修复已知问题\n2. 新增作业票草稿箱", ((TextView) activity.findViewById(R.id.tvUpgradeFeature)).getText().toString());

        activity.findViewById(R.id.tvUpgradeCancel).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void updateHandsTheDownloadToBetaAndCloses() {
        Intent intent = opened(app, newVersion());
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get();

        // Only the finish is checked after the start click; nothing is downloaded in the test.
        activity.findViewById(R.id.tvUpgradeStart).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void noUpgradeOpensNothing() {
        com.tencent.bugly.beta.global.a.a(STRATEGY);
        // A null UpgradeInfo makes the listener start nothing.
        Beta.upgradeListener.onUpgrade(0, null, false, false);
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // and the screen, opened without a version Beta keeps, closes at once
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
