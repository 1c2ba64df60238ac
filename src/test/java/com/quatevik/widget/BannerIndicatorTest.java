/*
 * Checks that BannerIndicator asks for a new layout when its cell count changes after it has been
 * measured and laid out once.
 */
package com.quatevik.widget;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner's dots: a new count is measured again. */
@RunWith(RobolectricTestRunner.class)
public class BannerIndicatorTest {
    @Test
    public void aNewCellCountAsksForANewLayout() {
        BannerIndicator dots = new BannerIndicator(RuntimeEnvironment.getApplication());
        int wrap = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dots.measure(wrap, wrap);
        // The measure and layout pass clears the pending layout request, so afterwards
        // isLayoutRequested reflects only setCellCount.
        dots.layout(0, 0, dots.getMeasuredWidth(), dots.getMeasuredHeight());

        dots.setCellCount(3);
        assertTrue(dots.isLayoutRequested());
    }
}
