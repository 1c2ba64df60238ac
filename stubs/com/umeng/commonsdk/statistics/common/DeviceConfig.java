/*
 * Stand-in for com.umeng.commonsdk.statistics.common.DeviceConfig (Umeng common SDK; no registry
 * here serves it): device and package facts read from the Context.
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;

public class DeviceConfig {
    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
