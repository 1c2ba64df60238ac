/*
 * Stand-in for com.umeng.commonsdk.UMConfigure, the Umeng common SDK set-up (com.umeng.umsdk:common;
 * no registry here serves it). Keeps the log switch and the app key and channel it is set up with:
 * there is no Umeng service here to log or report to.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;
    private static String appKey;
    private static String channel;
    private static boolean init;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Before the user's consent: only the app key and channel are kept, nothing is collected. */
    public static void preInit(Context context, String appkey, String channelName) {
        appKey = appkey;
        channel = channelName;
    }

    /** After the user's consent. */
    public static void init(Context context, String appkey, String channelName, int deviceType, String pushSecret) {
        preInit(context, appkey, channelName);
        init = true;
    }

    public static boolean isInit() {
        return init;
    }
}
