/*
 * Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by any registry here):
 * the easing function the app passes to the chart animations.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public interface EasingFunction extends TimeInterpolator {
    }

    /** Quadratic ease in, then ease out. */
    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        @Override
        public float getInterpolation(float t) {
            return t < 0.5f ? 2f * t * t : 1f - 2f * (1f - t) * (1f - t);
        }
    };
}
