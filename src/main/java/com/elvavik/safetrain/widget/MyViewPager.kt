/*
 * A ViewPager whose swiping can be switched off.
 */
package com.elvavik.safetrain.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class MyViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    /**
     * Defaults to false, so swiping between pages stays off until a caller sets this to true.
     */
    var isScrollable = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // 来控制焦点是否到达子view；
        return if (!isScrollable)
            // Never intercepting leaves every touch to the child views, so the pager cannot start
            // a drag.
            false
        else
            super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // 来控制事件是自己处理还是给children处理；
        return if (!isScrollable)
            // When scrolling is off the pager does not consume the touch itself.
            false
        else
            super.onTouchEvent(ev)
    }
}
