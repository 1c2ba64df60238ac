/*
 * Stand-in for SmartSwipe (com.billy.android:smart-swipe, not served by any registry here): the view that wraps swipeable content. Here
 * it is a plain FrameLayout; no swipe gestures are handled.
 */
package com.billy.android.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmartSwipeWrapper extends FrameLayout {
    public SmartSwipeWrapper(Context context) {
        super(context);
    }

    public SmartSwipeWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
