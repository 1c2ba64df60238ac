/*
 * Makes every scroll started through either startScroll overload last scrollDuration ms and drops
 * the duration the caller passes, so every page turn takes the same time.
 */
package com.elvavik.safetrain.widget

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * Scroller set into the exam ViewPager: page changes take scrollDuration ms whatever duration the
 * pager asks for.
 */
class ViewPagerScroller @JvmOverloads constructor(
    context: Context,
    interpolator: Interpolator? = null
) : Scroller(context, interpolator) {
    /**
     * Read at each startScroll, so a change applies from the next scroll on.
     */
    var scrollDuration = 500

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }
}
