/*
 * Stand-in for com.clj.fastble.callback.BleNotifyCallback (FastBle, served only from JCenter/JitPack,
 * not here): the events of a characteristic notification, on the main thread.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
