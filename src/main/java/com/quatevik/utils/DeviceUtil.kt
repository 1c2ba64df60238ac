/*
 * Reads the platform's ANDROID_ID setting to use as the device code.
 */
package com.quatevik.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceUtil {
    /**
     * The device code sent to the server: the ANDROID_ID, fixed for this app on this device.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        // A missing value becomes an empty string, so callers never get null.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
