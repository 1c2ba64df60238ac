/*
 * Robolectric tests of the lock screen for an operation. Each test primes the reply for the
 * bound-hardware path, opens the screen through its own launcher, and reads the status label. The
 * first test checks the message for an operation whose reply names no lock, and the query
 * parameters sent. The second grants the Bluetooth permissions, turns the adapter on and lets the
 * search run out without the lock being seen.
 */
package com.quatevik.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.TextView;

import com.quatevik.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandIn;

/** The smart lock of an operation is looked up on the server and searched for over BLE. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLockActivityTest {
    private static final String PATH = "/app/hardware/bound/list";

    @Rule
    public StandIn standIn = new StandIn();

    private BluetoothLockActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher starts an intent from the host. That intent is taken back and used to build
        // the real screen, so the operation id reaches it as an extra just as in the app.
        BluetoothLockActivity.Companion.toActivity(host, "op7");
        return Robolectric.buildActivity(BluetoothLockActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    private static String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvLockStatus)).getText().toString();
    }

    @Test
    public void operationWithoutALockSaysSo() throws Exception {
        standIn.answer(PATH, 200, "{\"code\":\"1\",\"data\":{\"machineCode\":\"\"}}");
        BluetoothLockActivity activity = open();
        StandIn.waitFor(() -> "该作业没有绑定智能锁".equals(status(activity)));
        // The first recorded request is the lookup, and it carries both the owner type and the
        // operation id.
        assertEquals("smart_lock", standIn.server.requests().get(0).param("ownerType"));
        assertEquals("op7", standIn.server.requests().get(0).param("ownerId"));
    }

    @Test
    public void lockOutOfRangeIsNotReportedOpen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        standIn.answer(PATH, 200, "{\"code\":\"1\",\"data\":{\"machineCode\":\"AA:BB:CC:DD:EE:07\",\"sn\":\"L7\"}}");
        BluetoothLockActivity activity = open();
        StandIn.waitFor(() -> "正在查找智能锁...".equals(status(activity)));

        // No scan result is queued, so after eleven seconds of main-looper time the search has
        // given up without ever seeing the lock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertEquals("没有找到智能锁，请靠近智能锁后重试", status(activity));
        // RESULT_CANCELED is an activity's default result, so this shows the screen never set a
        // success result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
