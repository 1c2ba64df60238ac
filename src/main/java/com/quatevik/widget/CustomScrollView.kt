/*
 * Classifies every scroll change by the new vertical offset and reports one of three states to an
 * optional listener.
 */
package com.quatevik.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that tells its listener when the content is scrolled to the start, to the end, or
 * somewhere between (where a "more below" shade is shown).
 */
class CustomScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    interface OnScrollChangeListener {
        fun OnScrollToEnd()
        fun OnSrollToStart()
        fun OnShowShade()
    }

    private var listener: OnScrollChangeListener? = null

    fun setOnScrollChangeListener(listener: OnScrollChangeListener?) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Without a child there is nothing to measure, so no callback is made.
        val child = getChildAt(0) ?: return
        // Checked in order on every change. With height 800 and a child of 2000: t 0 is the start,
        // t 1200 is the end (1200 + 800 >= 2000), and t 500 shows the shade. The same state is
        // reported again on each further change.
        when {
            t <= 0 -> listener?.OnSrollToStart()
            t + height >= child.measuredHeight -> listener?.OnScrollToEnd()
            else -> listener?.OnShowShade()
        }
    }
}
