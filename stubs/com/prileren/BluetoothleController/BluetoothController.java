/*
 * Stand-in for com.prileren.BluetoothleController.BluetoothController, the scanner of the vendor's
 * e-paper tag BLE library (no registry serves it). Scans with Android's BluetoothLeScanner and
 * reports each device the adapter finds; with no adapter, Bluetooth off or no tag in range it
 * finds nothing. getDevice hands out one BluetoothLEDevice per address.
 */
package com.prileren.BluetoothleController;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BluetoothController {

    public interface DeviceListener {
        void deviceFound(BluetoothLEDevice device);

        void deviceFound(List<BluetoothLEDevice> deviceList);
    }

    private Context context;
    private DeviceListener listener;
    private final Map<String, BluetoothLEDevice> devices = new LinkedHashMap<>();

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothLEDevice device = found(result);
            if (listener != null) listener.deviceFound(device);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            List<BluetoothLEDevice> list = new ArrayList<>();
            for (ScanResult result : results) {
                list.add(found(result));
            }
            if (listener != null) listener.deviceFound(list);
        }
    };

    public BluetoothController(Context context) {
        this.context = context;
    }

    /** The activity the scans and connections run for. */
    public void attach(Activity activity) {
        this.context = activity;
    }

    public void setDeviceListener(DeviceListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            scanner.startScan(scanCallback);
        }
    }

    /** The device with this address: the scanned one, else one made from the adapter. */
    public BluetoothLEDevice getDevice(String address) {
        synchronized (devices) {
            BluetoothLEDevice device = devices.get(address);
            BluetoothAdapter adapter = adapter();
            if (device == null && adapter != null) {
                device = new BluetoothLEDevice(context, adapter.getRemoteDevice(address), null);
                devices.put(address, device);
            }
            return device;
        }
    }

    private BluetoothLEDevice found(ScanResult result) {
        synchronized (devices) {
            String address = result.getDevice().getAddress();
            BluetoothLEDevice device = devices.get(address);
            if (device == null) {
                device = new BluetoothLEDevice(context, result.getDevice(), result);
                devices.put(address, device);
            }
            device.sR = result;
            return device;
        }
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }
}
