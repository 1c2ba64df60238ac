/*
 * Stand-in for huanghaibin CalendarLayout 3.7 (com.haibin:calendarview, not served by any registry
 * here): a vertical layout holding a CalendarView (and the content below it). Expanded, the
 * calendar shows the whole month; shrunk, one week.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Expand and shrink only switch the week mode of direct CalendarView children, and they do it at
 * once; the library's CalendarLayout animates the change and also expands or shrinks on drag
 * gestures.
 */
public class CalendarLayout extends LinearLayout {
    private boolean mExpanded = true;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return mExpanded;
    }

    /** Shows the whole month; false when it already did. */
    public boolean expand() {
        return setExpanded(true);
    }

    /** Shows one week; false when it already did. */
    public boolean shrink() {
        return setExpanded(false);
    }

    private boolean setExpanded(boolean expanded) {
        if (mExpanded == expanded) {
            return false;
        }
        mExpanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) {
                ((CalendarView) getChildAt(i)).setWeekMode(!expanded);
            }
        }
        return true;
    }
}
