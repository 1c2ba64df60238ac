/*
 * Stand-in for com.prileren.BluetoothleController.BluetoothLEDevice, the device class of the
 * vendor's e-paper tag BLE library (no registry serves it): one tag over Android's BluetoothGatt.
 * Connects, discovers services, reports through DeviceCallback and writes to the connected
 * BluetoothGatt; with no device nothing connects and connectDevice ends in onConnectTimeout after
 * CONNECT_TIMEOUT_MS.
 * deviceType and powerLevel come from the vendor's advertising format, which this stand-in does
 * not know, so they stay 0.
 */
package com.prileren.BluetoothleController;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BluetoothLEDevice {

    public interface DeviceCallback {
        void onDeviceReady(BluetoothLEDevice device);

        void onDiscoverTimeout(BluetoothLEDevice device);

        void didUpdateCharacteristicValue(BluetoothLEDevice device, BluetoothGattCharacteristic characteristic);

        void didReadCharacteristicData(BluetoothLEDevice device, BluetoothGattCharacteristic characteristic);

        void onDeviceDisconnected(BluetoothLEDevice device);

        void mtuValueChanged(int mtu);

        void didWriteCharacteristicData(BluetoothLEDevice device, BluetoothGattCharacteristic characteristic);

        void onConnectTimeout(BluetoothLEDevice device);

        void didUpdateCharacteristicNotification(BluetoothLEDevice device, BluetoothGattCharacteristic characteristic);
    }

    static final long CONNECT_TIMEOUT_MS = 10000;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public BluetoothDevice bluetoothDevice;
    public volatile BluetoothGatt gatt;
    public List<BluetoothGattService> services = new ArrayList<>();
    public DeviceCallback myCB;
    /** The last scan result seen for this device, null when it was looked up by address. */
    public ScanResult sR;
    public int deviceType;
    public float powerLevel;

    private final Context context;
    private volatile boolean ready;
    private volatile CountDownLatch descriptorWritten;

    public BluetoothLEDevice(Context context, BluetoothDevice bluetoothDevice, ScanResult sR) {
        this.context = context;
        this.bluetoothDevice = bluetoothDevice;
        this.sR = sR;
    }

    public String getName() {
        String name = sR != null && sR.getScanRecord() != null ? sR.getScanRecord().getDeviceName() : null;
        return name != null ? name : bluetoothDevice.getName();
    }

    public String getAddress() {
        return bluetoothDevice.getAddress();
    }

    public int getRssi() {
        return sR != null ? sR.getRssi() : 0;
    }

    public void connectDevice() {
        ready = false;
        final BluetoothGatt g = bluetoothDevice.connectGatt(context, false, gattCallback);
        gatt = g;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(CONNECT_TIMEOUT_MS);
                } catch (InterruptedException ignored) {}
                if (!ready && gatt == g) connectFailed(g);
            }
        }).start();
    }

    private void connectFailed(BluetoothGatt g) {
        gatt = null;
        if (g != null) g.close();
        if (myCB != null) myCB.onConnectTimeout(this);
    }

    public void disconnectDevice() {
        BluetoothGatt g = gatt;
        if (g != null) g.disconnect();
    }

    public void requestMTUChange(int mtu) {
        BluetoothGatt g = gatt;
        if (g != null) g.requestMtu(mtu);
    }

    /** Enables notifications and waits for the descriptor write; 0 on success, -1 otherwise. */
    public int setCharacteristicNotificationSync(BluetoothGattCharacteristic characteristic, boolean enable) {
        BluetoothGatt g = gatt;
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (g == null || descriptor == null || !g.setCharacteristicNotification(characteristic, enable)) {
            return -1;
        }
        descriptorWritten = new CountDownLatch(1);
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        try {
            return g.writeDescriptor(descriptor) && descriptorWritten.await(3, TimeUnit.SECONDS) ? 0 : -1;
        } catch (InterruptedException e) {
            return -1;
        }
    }

    public int writeCharacteristicAsync(BluetoothGattCharacteristic characteristic, byte value) {
        return writeCharacteristicAsync(characteristic, new byte[] { value });
    }

    public int writeCharacteristicAsync(BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothGatt g = gatt;
        if (g == null || characteristic == null) {
            return -1;
        }
        characteristic.setValue(value);
        return g.writeCharacteristic(characteristic) ? 0 : -1;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (!g.discoverServices() && myCB != null) myCB.onDiscoverTimeout(BluetoothLEDevice.this);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (!ready) {
                    // lost before it was ready: the connect failed
                    if (gatt == g) connectFailed(g);
                    return;
                }
                ready = false;
                g.close();
                if (gatt == g) gatt = null;
                if (myCB != null) myCB.onDeviceDisconnected(BluetoothLEDevice.this);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                if (myCB != null) myCB.onDiscoverTimeout(BluetoothLEDevice.this);
                return;
            }
            services = g.getServices();
            ready = true;
            if (myCB != null) myCB.onDeviceReady(BluetoothLEDevice.this);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            if (myCB != null) myCB.mtuValueChanged(mtu);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (myCB != null) myCB.didUpdateCharacteristicValue(BluetoothLEDevice.this, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (myCB != null) myCB.didReadCharacteristicData(BluetoothLEDevice.this, characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (myCB != null) myCB.didWriteCharacteristicData(BluetoothLEDevice.this, characteristic);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            CountDownLatch latch = descriptorWritten;
            if (status == BluetoothGatt.GATT_SUCCESS && latch != null) latch.countDown();
            if (myCB != null) myCB.didUpdateCharacteristicNotification(BluetoothLEDevice.this, descriptor.getCharacteristic());
        }
    };
}
