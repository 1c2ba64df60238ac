/*
 * Implements all three ViewPager.OnPageChangeListener callbacks as no-ops; a subclass keeps the
 * empty body for each callback it does not override.
 */
package com.quatevik.adpter;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager page listener with empty callbacks, so a caller overrides only the one it needs.
 */
public class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
