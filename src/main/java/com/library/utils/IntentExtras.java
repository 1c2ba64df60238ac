/*
 * Reads Intent extras after passing both the intent and the key to Preconditions.checkNotNull with
 * a message naming the argument; the getters fall back to defaultValue when the key is absent.
 */
package com.library.utils;

import android.content.Intent;

import androidx.annotation.NonNull;

public class IntentExtras {
    public static boolean getBooleanExtra(@NonNull Intent intent, @NonNull String key, boolean
            defaultValue) {
        Preconditions.checkNotNull(intent, "intent == null");
        Preconditions.checkNotNull(key, "key == null");
        return intent.getBooleanExtra(key, defaultValue);
    }

    public static int getIntExtra(@NonNull Intent intent, @NonNull String key, int defaultValue) {
        Preconditions.checkNotNull(intent, "intent == null");
        Preconditions.checkNotNull(key, "key == null");
        return intent.getIntExtra(key, defaultValue);
    }

    public static String getStringExtra(@NonNull Intent intent, @NonNull String key) {
        Preconditions.checkNotNull(intent, "intent == null");
        Preconditions.checkNotNull(key, "key == null");
        // An absent key gives null here, as the String getter has no default parameter.
        return intent.getStringExtra(key);
    }
}
