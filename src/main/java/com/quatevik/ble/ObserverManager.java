/*
 * A single process-wide instance keeps observers in registration order, and notifyDisconnected
 * calls each one with the dropped device.
 */
package com.quatevik.ble;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the registered observers and tells each of them when a device was disconnected.
 */
public class ObserverManager {
    private static final ObserverManager INSTANCE = new ObserverManager();
    private final List<Observer> observers = new ArrayList<>();

    public static ObserverManager getInstance() {
        return INSTANCE;
    }

    public void register(Observer observer) {
        // Registering the same observer again is ignored, so each observer gets one call per
        // disconnect.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(Observer observer) {
        observers.remove(observer);
    }

    public void notifyDisconnected(BleDevice device) {
        // The loop runs over a copy, so an observer can unregister itself inside disConnected
        // without breaking the iteration.
        for (Observer observer : new ArrayList<>(observers)) {
            observer.disConnected(device);
        }
    }
}
