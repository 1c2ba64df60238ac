/*
 * Implementers receive the device through disConnected whenever ObserverManager.notifyDisconnected
 * runs.
 */
package com.quatevik.ble;

import com.clj.fastble.data.BleDevice;

/**
 * A screen that wants to hear when a BLE device drops its connection unexpectedly; it registers
 * with ObserverManager.
 */
public interface Observer {
    void disConnected(BleDevice device);
}
