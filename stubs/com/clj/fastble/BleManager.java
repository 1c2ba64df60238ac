/*
 * Stand-in for com.clj.fastble.BleManager (FastBle, served only from JCenter/JitPack, not here). Scans,
 * connects and turns on notifications through Android's BluetoothAdapter, BluetoothLeScanner and
 * BluetoothGatt; callbacks come on the main thread. With no adapter, Bluetooth off or no device in
 * range, scans find nothing and connections fail.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Only scan, connect, disconnect and notify are offered here. The library's BleManager can also
 * write, read, indicate, read RSSI and set the MTU.
 */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();
    private Application context;
    private BluetoothAdapter adapter;
    private boolean log;
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();

    private BleScanCallback scanListener;
    private ScanCallback scanCallback;
    private List<BleDevice> scanned;
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            cancelScan();
        }
    };

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public boolean isSupportBle() {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    /** Tries a failed connection count more times, interval ms apart. */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public int getOperateTimeout() {
        return operateTimeout;
    }

    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    /** Scans for the rule's scan time; each new device goes to onScanning, the list to onScanFinished. */
    public void scan(BleScanCallback callback) {
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null || scanListener != null) {
            callback.onScanStarted(false);
            return;
        }
        List<ScanFilter> filters = new ArrayList<>();
        if (scanRule.getServiceUuids() != null) {
            for (UUID uuid : scanRule.getServiceUuids()) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        scanned = new ArrayList<>();
        scanListener = callback;
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        found(result);
                    }
                });
            }
        };
        try {
            scanner.startScan(filters, new ScanSettings.Builder().build(), scanCallback);
        } catch (SecurityException e) {
            log("scan refused: " + e.getMessage());
            scanListener = null;
            callback.onScanStarted(false);
            return;
        }
        callback.onScanStarted(true);
        handler.postDelayed(scanTimeout, scanRule.getScanTimeOut());
    }

    private void found(ScanResult result) {
        if (scanListener == null) return;
        BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                result.getScanRecord() == null ? null : result.getScanRecord().getBytes(), result.getTimestampNanos());
        for (BleDevice known : scanned) {
            if (known.getKey().equals(device.getKey())) return;
        }
        scanned.add(device);
        scanListener.onScanning(device);
    }

    /** Stops a running scan; its callback gets onScanFinished with what was found. */
    public void cancelScan() {
        BleScanCallback listener = scanListener;
        if (listener == null) return;
        handler.removeCallbacks(scanTimeout);
        scanListener = null;
        try {
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner != null) scanner.stopScan(scanCallback);
        } catch (SecurityException | IllegalStateException e) {
            log("stopScan: " + e.getMessage());
        }
        listener.onScanFinished(scanned);
    }

    public BluetoothGatt connect(BleDevice device, BleGattCallback callback) {
        // onStartConnect fires here even when Bluetooth is off or the device is missing. In those
        // cases the library reports only onConnectFail.
        callback.onStartConnect();
        if (context == null || adapter == null || !adapter.isEnabled() || device == null || device.getDevice() == null) {
            callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not available"));
            return null;
        }
        Connection connection = new Connection(device, callback);
        connections.put(device.getKey(), connection);
        connection.open();
        return connection.gatt;
    }

    public boolean isConnected(BleDevice device) {
        // The library asks BluetoothManager for the device's GATT connection state. Here only this
        // class's own flag counts, and that flag turns true only after services are discovered.
        Connection connection = device == null ? null : connections.get(device.getKey());
        return connection != null && connection.connected;
    }

    /** Disconnects; the connection's callback then gets onDisConnected(true, ...). */
    public void disconnect(BleDevice device) {
        Connection connection = device == null ? null : connections.get(device.getKey());
        if (connection != null && connection.connected) {
            connection.activeDisconnect = true;
            try {
                connection.gatt.disconnect();
            } catch (SecurityException e) {
                log("disconnect: " + e.getMessage());
            }
        }
    }

    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        Connection connection = device == null ? null : connections.get(device.getKey());
        return connection != null && connection.connected ? connection.gatt : null;
    }

    public void removeConnectGattCallback(BleDevice device) {
        Connection connection = device == null ? null : connections.get(device.getKey());
        if (connection != null) connection.callback = null;
    }

    /** Turns on notifications of a characteristic by writing its client configuration descriptor. */
    public void notify(BleDevice device, String serviceUuid, String notifyUuid, final BleNotifyCallback callback) {
        Connection connection = device == null ? null : connections.get(device.getKey());
        BluetoothGattService service = connection == null || !connection.connected ? null
                : connection.gatt.getService(UUID.fromString(serviceUuid));
        final BluetoothGattCharacteristic characteristic = service == null ? null
                : service.getCharacteristic(UUID.fromString(notifyUuid));
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "characteristic or its descriptor not found"));
            return;
        }
        final Connection c = connection;
        c.notifyCallbacks.put(characteristic.getUuid(), callback);
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (c.pendingNotify.remove(characteristic.getUuid()) != null) {
                    c.notifyCallbacks.remove(characteristic.getUuid());
                    callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_TIMEOUT, "notify timeout"));
                }
            }
        };
        c.pendingNotify.put(characteristic.getUuid(), timeout);
        boolean written;
        try {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            written = c.gatt.setCharacteristicNotification(characteristic, true) && c.gatt.writeDescriptor(descriptor);
        } catch (SecurityException e) {
            written = false;
        }
        if (!written) {
            c.pendingNotify.remove(characteristic.getUuid());
            c.notifyCallbacks.remove(characteristic.getUuid());
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "descriptor write refused"));
            return;
        }
        handler.postDelayed(timeout, operateTimeout);
    }

    /** Closes every connection, with no further callbacks. */
    public void destroy() {
        for (Connection connection : connections.values()) {
            connection.callback = null;
            connection.close();
        }
        connections.clear();
    }

    private void log(String message) {
        if (log) Log.d("FastBle", message);
    }

    /** One device's GATT connection; the system's GATT events are handed to the main thread. */
    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        BleGattCallback callback;
        BluetoothGatt gatt;
        boolean connected;
        boolean activeDisconnect;
        int retriesLeft = reConnectCount;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        final Map<UUID, Runnable> pendingNotify = new HashMap<>();
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                fail(new BleException(BleException.ERROR_CODE_TIMEOUT, "connect timeout"));
            }
        };
        final Runnable reopen = new Runnable() {
            @Override
            public void run() {
                open();
            }
        };

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void open() {
            try {
                gatt = device.getDevice().connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            } catch (SecurityException e) {
                log("connectGatt: " + e.getMessage());
                gatt = null;
            }
            if (gatt == null) {
                fail(new BleException(BleException.ERROR_CODE_OTHER, "connectGatt failed"));
            } else {
                handler.postDelayed(timeout, connectOverTime);
            }
        }

        void close() {
            handler.removeCallbacks(timeout);
            if (gatt == null) return;
            try {
                gatt.disconnect();
                gatt.close();
            } catch (SecurityException e) {
                log("close: " + e.getMessage());
            }
        }

        /** A connection attempt failed: try again while retries are left, else report it. */
        void fail(BleException exception) {
            close();
            if (connections.get(device.getKey()) != this) return;
            if (retriesLeft-- > 0) {
                handler.postDelayed(reopen, reConnectInterval);
                return;
            }
            connections.remove(device.getKey());
            if (callback != null) callback.onConnectFail(device, exception);
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED && !connected) {
                        boolean started;
                        try {
                            started = g.discoverServices();
                        } catch (SecurityException e) {
                            started = false;
                        }
                        if (!started) fail(new BleException(BleException.ERROR_CODE_GATT, "discoverServices failed"));
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        if (connected) {
                            connected = false;
                            close();
                            if (connections.get(device.getKey()) == Connection.this) connections.remove(device.getKey());
                            if (callback != null) callback.onDisConnected(activeDisconnect, device, g, status);
                        } else {
                            fail(new BleException(BleException.ERROR_CODE_GATT, "connection failed, status " + status));
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (connected) return;
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        fail(new BleException(BleException.ERROR_CODE_GATT, "service discovery failed, status " + status));
                        return;
                    }
                    handler.removeCallbacks(timeout);
                    connected = true;
                    if (callback != null) callback.onConnectSuccess(device, g, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            final UUID uuid = descriptor.getCharacteristic().getUuid();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Runnable timeout = pendingNotify.remove(uuid);
                    BleNotifyCallback notifyCallback = notifyCallbacks.get(uuid);
                    if (timeout == null || notifyCallback == null) return;
                    handler.removeCallbacks(timeout);
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        notifyCallback.onNotifySuccess();
                    } else {
                        notifyCallbacks.remove(uuid);
                        notifyCallback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "descriptor write failed, status " + status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(characteristic.getUuid(), value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            changed(characteristic.getUuid(), characteristic.getValue());
        }

        private void changed(final UUID uuid, final byte[] value) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback notifyCallback = notifyCallbacks.get(uuid);
                    if (notifyCallback != null) notifyCallback.onCharacteristicChanged(value);
                }
            });
        }
    }
}
