/*
 * Robolectric tests of the device scan screen, driven through its scan button. With the adapter
 * off, a click just toasts. With permissions granted and the adapter on, the button flips to its
 * stop label; once the scan ends without results it flips back, and a dialog offers a retry.
 */
package com.quatevik.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.TextView;

import com.quatevik.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The BLE device scan: it needs Bluetooth on, and a scan that finds nothing offers to retry. */
@RunWith(RobolectricTestRunner.class)
public class ScanBleListActivityTest {
    @Test
    public void bluetoothMustBeOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ScanBleListActivity activity = Robolectric.buildActivity(ScanBleListActivity.class).setup().get();
        activity.findViewById(R.id.btn_scan).performClick();
        assertEquals("请先打开蓝牙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanFindingNothingOffersARetry() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ScanBleListActivity activity = Robolectric.buildActivity(ScanBleListActivity.class).setup().get();
        TextView scan = activity.findViewById(R.id.btn_scan);
        scan.performClick();
        // Runs the work the click posted to the main looper, which is what switches the label.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("停止扫描", scan.getText().toString());

        // Nothing was added to the shadow scanner, so eleven seconds of looper time end the scan
        // empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertEquals("开始扫描", scan.getText().toString());
        // The dialog's text view comes from the library module's layout, hence com.library.R.
        TextView message = ShadowDialog.getLatestDialog().findViewById(com.library.R.id.tv_dialog_content);
        assertEquals("没有扫描到物联设备,请确认物联设备蓝牙已打开\n", message.getText().toString());
    }
}
