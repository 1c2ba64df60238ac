/*
 * Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by any registry here):
 * a y (value) axis, left or right.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;
    private float mMinWidth;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** Least width (dp) of the label area. */
    public void setMinWidth(float minWidthDp) {
        mMinWidth = minWidthDp;
    }

    public float getMinWidth() {
        return mMinWidth;
    }
}
