/*
 * Resolves colour and drawable ids against the application context that
 * ReasonApplication.getApplication returns, so callers need not pass a context.
 */
package com.library.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.library.ReasonApplication;

/**
 * Colours and drawables from the app's resources.
 */
public class ResUtil {
    public static int getColor(int resId) {
        return ContextCompat.getColor(ReasonApplication.getApplication(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(ReasonApplication.getApplication(), resId);
    }
}
