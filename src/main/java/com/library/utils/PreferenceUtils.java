/*
 * Looks a key up in the private preferences file named after the package plus ".global.config",
 * giving the stored object or the default when the key is absent.
 */
package com.library.utils;

import android.content.Context;

/**
 * Reads a value of any type from the app's preferences (the store SpUtils writes).
 */
public class PreferenceUtils {
    public static Object get(Context context, String key, Object defaultObject) {
        Object value = context.getSharedPreferences(context.getPackageName() + ".global.config", Context.MODE_PRIVATE)
                .getAll().get(key);
        return value != null ? value : defaultObject;
    }
}
