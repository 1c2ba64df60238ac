/*
 * Holds a static context that init must set before getContext, getVersionName or getVersionCode
 * are used, and reads this package's version through it. showKeyboard uses the context passed to
 * it, not the stored one.
 */
package com.library.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Holds the application context (set by ReasonApplication) and shows the soft keyboard.
 */
public class KeyboardUtils {
    private static Context context;

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        // A package that cannot be found gives "" here and 0 in getVersionCode.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** Focuses the view and opens the soft keyboard for it. */
    public static void showKeyboard(View view, Context ctx) {
        // The view is made focusable first so requestFocus can succeed; SHOW_IMPLICIT then asks
        // the input method to open for it.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static PackageInfo packageInfo() {
        try {
            // Flags 0 asks only for the basic package info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
