/*
 * A static factory that gives Kotlin callers a built RemoteDeviceSetting from three values.
 */
package com.quatevik.ble.rfid;

import com.prileren.BluetoothleTransfer.RemoteDeviceSetting;

/**
 * Builds a tag's RemoteDeviceSetting. Its builder is made by Lombok when javac runs, so only Java
 * code sees it (the Kotlin 1.7 compiler knows no Lombok @Builder).
 */
final class RemoteDeviceSettings {
    private RemoteDeviceSettings() {
    }

    /**
     * periodic, qrcode and startTime are passed through unchanged, and none of them is checked.
     */
    static RemoteDeviceSetting of(int periodic, String qrcode, long startTime) {
        return RemoteDeviceSetting.builder()
                .periodic(periodic)
                .qrcode(qrcode)
                .startTime(startTime)
                .build();
    }
}
