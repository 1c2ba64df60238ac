/*
 * A CheckedTextView that shows a filled blue circle with white text when checked and a blue ring
 * with dark text when unchecked, and reapplies that look whenever its drawable state is refreshed.
 */
package com.elvavik.safetrain.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckedTextView
import com.elvavik.safetrain.R

class MyCheckedTextView : CheckedTextView {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        if (isChecked) {
            setBackgroundResource(R.drawable.shape_circle_blue_solid)
            setTextColor(resources.getColor(R.color.white))
        } else {
            setBackgroundResource(R.drawable.shape_ring_blue_solid)
            setTextColor(resources.getColor(R.color.color333333))
        }
    }

    /**
     * CheckedTextView.setChecked refreshes the drawable state, so hooking here keeps the
     * background and text color in step with every check change.
     */
    override fun refreshDrawableState() {
        super.refreshDrawableState()
        initView()
    }
}
