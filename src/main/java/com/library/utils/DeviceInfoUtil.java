/*
 * Reads brand, model, product, OS release and SDK level from android.os.Build, each returned as
 * text.
 */
package com.library.utils;

import android.os.Build;

/**
 * The device fields sent with a login.
 */
public class DeviceInfoUtil {
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        // Build holds the SDK level as an int; it is turned into text to match the other fields.
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
