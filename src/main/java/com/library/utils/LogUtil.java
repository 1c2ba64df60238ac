/*
 * Sends debug-level entries to logcat, under a fixed default tag or the tag the caller gives.
 */
package com.library.utils;

import android.util.Log;

/**
 * The app's log: every message goes to logcat under one tag, or under the tag given.
 */
public class LogUtil {
    private static final String TAG = "quatevik";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into "null".
        Log.d(tag, String.valueOf(msg));
    }
}
