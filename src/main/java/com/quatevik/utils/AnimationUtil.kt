/*
 * Runs ObjectAnimator property animations on a View: a vertical collapse, a repeating pulse, a
 * reset of both scales and two half-turn rotations. Each call creates and starts new animators
 * without keeping a reference to them, so calls share no state.
 */
package com.quatevik.utils

import android.animation.ObjectAnimator
import android.view.View

/**
 * @Description (控制动画的开始和结束)
 */

object AnimationUtil {

    /**
     * 隐藏
     */
    fun setGone(view: View, measuredHeight: Int) {
        // The drawn vertical scale goes from 1 to 0 over 1000 ms. scaleY is a drawing transform,
        // so the view's visibility and layout bounds stay as they were.
        val hideAction = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f)
        hideAction.duration = 1000
        view.requestLayout()
        hideAction.start()
    }

    /**
     * 放大
     */
    fun showWarn(view: View?) {
        val scaleXAction = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.8f, 1.2f, 1.0f)
        val scaleYAction = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.8f, 1.2f, 1.0f)
        // Each cycle takes 500 ms through 1.0, 0.8, 1.2 and back to 1.0. The first pass plus 1000
        // repeats makes 1001 cycles, about 500 seconds in all.
        scaleXAction.repeatCount = 1000
        scaleYAction.repeatCount = 1000
        scaleXAction.duration = 500
        scaleYAction.duration = 500
        scaleXAction.start()
        scaleYAction.start()
    }

    /**
     * 还原为原始大小
     */
    fun hideWarn(view: View?) {
        // The start and end values are both 1.0, so every frame sets the scale on both axes to
        // 1.0.
        val scaleXAction = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.0f)
        val scaleYAction = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.0f)
        scaleXAction.repeatCount = 1000
        scaleYAction.repeatCount = 1000
        scaleXAction.duration = 500
        scaleYAction.duration = 500
        scaleXAction.start()
        scaleYAction.start()
    }

    fun rotate0to180(view: View) {
        val hideAction = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f)
        hideAction.duration = 300
        hideAction.start()
    }

    fun rotate180to360(view: View) {
        val hideAction = ObjectAnimator.ofFloat(view, "rotation", 180f, 360f)
        hideAction.duration = 300
        hideAction.start()
    }

}
