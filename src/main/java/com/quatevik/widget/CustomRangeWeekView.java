package com.quatevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeWeekView;

/**
 * Range choose WeekView
 */

public class CustomRangeWeekView extends RangeWeekView {

    private int circleRadius;

    public CustomRangeWeekView(Context context) {
        super(context);
    }

    @Override
    protected void o() {
        // Integer division comes first. For a minimum of 60: 60 / 5 = 12, so the radius is 24.
        circleRadius = (Math.min(q, p) / 5) * 2;
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void w(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // A single row, so the vertical centre uses no y offset.
        canvas.drawCircle(x + q / 2, p / 2, circleRadius, h);
    }

    @Override
    protected boolean x(Canvas canvas, Calendar calendar, int x, boolean isSelected, boolean isSelectStart, boolean isSelectEnd) {
        // Same band and circle rules as the month view, centred at mid-height of the row.
        final int cx = x + q / 2;
        final int cy = p / 2;
        if (isSelectStart) {
            if (isSelectEnd) {
                canvas.drawRect(x, cy - circleRadius, x + q, cy + circleRadius, i);
            } else {
                canvas.drawRect(x, cy - circleRadius, cx, cy + circleRadius, i);
                canvas.drawCircle(cx, cy, circleRadius, i);
            }
        } else {
            if (isSelectEnd) {
                canvas.drawRect(cx, cy - circleRadius, x + q, cy + circleRadius, i);
            }
            canvas.drawCircle(cx, cy, circleRadius, i);
        }
        // False means the next cell is not forced to redraw.
        return false;
    }

    @Override
    protected void y(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The baseline is r alone because the week row has no y offset.
        final float baseLine = r;
        final int cx = x + q / 2;

        final boolean isInRange = d(calendar);
        final boolean isEnable = !f(calendar);

        // Same paint choice as the month view: k if selected, else l, j, b or c by current day,
        // scheme, month, range and enabled state.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, k);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, hasScheme ? calendar.isCurrentDay() ? l : (calendar.isCurrentMonth() && isInRange && isEnable) ? j : c
                    : calendar.isCurrentDay() ? l : (calendar.isCurrentMonth() && isInRange && isEnable) ? b : c);
        }

    }
}
