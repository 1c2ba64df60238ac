/*
 * Stand-in for SmartSwipe (com.billy.android:smart-swipe, not served by any registry here): the dp to pixel helper.
 */
package com.billy.android.swipe;

import android.content.Context;

public class SmartSwipe {
    public static int dp2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
