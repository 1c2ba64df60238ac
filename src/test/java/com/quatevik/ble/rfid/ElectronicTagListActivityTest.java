/*
 * Robolectric tests of the e-paper tag list. Creating the screen requests the scan, connect and
 * location permissions; a refusal is fed back by hand and must bring up an explanatory dialog.
 * With permissions granted and the adapter on, scan results queued before the screen is built are
 * delivered when the looper idles. The list must show one row per device, and tapping the row
 * starts the detail screen with that device's address and name.
 */
package com.quatevik.ble.rfid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The e-paper tag list: scanning needs the Bluetooth permissions; each tag found is listed once and opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicTagListActivityTest {
    private static final String[] PERMISSIONS = {Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void refusedPermissionsAreExplained() {
        ElectronicTagListActivity activity = Robolectric.buildActivity(ElectronicTagListActivity.class).setup().get();
        // The request is made during setup, and Robolectric records it without answering it.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(PERMISSIONS)));

        // Delivers the refusal directly, since no system dialog answers the request in tests.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The dialog is shown by posted work, so the looper must idle before it can be found.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        TextView message = ShadowDialog.getLatestDialog().findViewById(com.library.R.id.tv_dialog_content);
        assertEquals("请开启位置权限和连接附近的设备的权限，应用可以完成智能锁的蓝牙操作", message.getText().toString());
    }

    @Test
    public void foundTagIsListedOnceAndOpensItsScreen() {
        // Granted before the build so the screen can start its scan while it is being created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice tag = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        shadowOf(tag).setName("EPD-01");
        // Two sightings of the same device, with different signal strength and timestamp, test
        // that rows are keyed by address.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(tag, null, -60, 1));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(tag, null, -58, 2));
        ElectronicTagListActivity activity = Robolectric.buildActivity(ElectronicTagListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Both results arrived, yet there is a single row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("AA:BB:CC:DD:EE:01", ScreenRows.text(list, 0, R.id.tvAddress));
        ScreenRows.row(list, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElectronicTagDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("AA:BB:CC:DD:EE:01", detail.getStringExtra(ElectronicTagDetailActivity.DEVICE_MAC));
        assertEquals("EPD-01", detail.getStringExtra(ElectronicTagDetailActivity.DEVICE_NAME));
    }
}
