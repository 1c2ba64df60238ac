/*
 * Stores one application context, taken from the first non-null context passed to init; later
 * calls leave it unchanged.
 */
package com.library.utils;

import android.content.Context;

/**
 * Keeps the application context for helpers that have no context of their own.
 */
public class AppUtil {
    private static Context context;

    public static void init(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
    }
}
