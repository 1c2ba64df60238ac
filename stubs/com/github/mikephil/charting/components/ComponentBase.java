/*
 * Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by any registry here):
 * what every chart component has: on/off, text size (dp) and text colour.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextSize(float sizeDp) {
        // Kept as given; MPAndroidChart clamps it to 6 through 24 dp.
        mTextSize = sizeDp;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
