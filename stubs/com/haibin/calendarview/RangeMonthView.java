/*
 * Stand-in for huanghaibin CalendarView 3.7 (com.haibin:calendarview, not served by any registry
 * here):
 * a month page for range selection. A day inside the selected range is drawn by onDrawSelected,
 * told whether the day before (isSelectedPre) and the day after (isSelectedNext) are in the range
 * too, so the subclass can join them into a band; onDrawScheme marks days with a scheme and
 * onDrawText draws the text.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class RangeMonthView extends BaseView {
    public RangeMonthView(Context context) {
        super(context);
    }

    @Override
    final void drawCell(Canvas canvas, Calendar calendar, int x, int y) {
        boolean hasScheme = calendar.hasScheme();
        boolean isSelected = mDelegate != null && mDelegate.isSelected(calendar);
        boolean drawScheme = !isSelected;
        if (isSelected) {
            drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme,
                    mDelegate.isSelected(CalendarView.addDays(calendar, -1)),
                    mDelegate.isSelected(CalendarView.addDays(calendar, 1)));
        }
        if (hasScheme && drawScheme) {
            // When a day has no colour, this stub uses the fixed SCHEME_COLOR, while the library
            // takes the colour from its scheme_theme_color attribute.
            mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : CalendarView.SCHEME_COLOR);
            onDrawScheme(canvas, calendar, x, y, isSelected);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    /** Draws a day inside the range; true means the scheme is drawn too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
