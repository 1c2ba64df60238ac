/*
 * Week-row version of the range calendar: the same circle-and-bar selection drawing and text paint
 * choice, drawn in a single row. Because a week has no y offset, the vertical center and text
 * baseline come from the item height and mTextBaseLine alone. onPreviewHook sets the radius and
 * the outline scheme paint before drawing.
 */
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
    protected void onPreviewHook() {
        // With cells 100 by 80, (80 / 5) * 2 gives a radius of 32, the same as the month view.
        circleRadius = (Math.min(mItemWidth, mItemHeight) / 5) * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // The center y is simply half the item height, because there is only one row.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, circleRadius, mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean isSelected, boolean isSelectStart, boolean isSelectEnd) {
        final int cx = x + mItemWidth / 2;
        final int cy = mItemHeight / 2;
        // If start and end are the same day, one full-width bar is drawn and no circle.
        if (isSelectStart) {
            if (isSelectEnd) {
                canvas.drawRect(x, cy - circleRadius, x + mItemWidth, cy + circleRadius, mSelectedPaint);
            } else {
                // A start day gets a bar from the left edge to the center plus a circle.
                canvas.drawRect(x, cy - circleRadius, cx, cy + circleRadius, mSelectedPaint);
                canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
            }
        } else {
            if (isSelectEnd) {
                // An end day gets a bar from the center to the right edge; it and the days between
                // also get a circle.
                canvas.drawRect(cx, cy - circleRadius, x + mItemWidth, cy + circleRadius, mSelectedPaint);
            }
            canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
        }
        // False leaves the next cell's redraw to the library's normal flow.
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The baseline has no y term because each week view draws one row.
        final float baseLine = mTextBaseLine;
        final int cx = x + mItemWidth / 2;

        final boolean isInRange = isInRange(calendar);
        final boolean isEnable = !onCalendarIntercept(calendar);

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
        } else {
            // Today's paint comes first; a day in this month that is in range and not intercepted
            // gets the scheme or month paint, and any other day gets the other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, hasScheme ? calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && isEnable) ? mSchemeTextPaint : mOtherMonthTextPaint
                    : calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && isEnable) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

    }
}
