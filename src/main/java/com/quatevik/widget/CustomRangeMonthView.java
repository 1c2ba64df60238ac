/*
 * Month grid for the calendarview library's range selection. onPreviewHook sizes the circle radius
 * and turns the scheme paint into an outline before drawing. onDrawScheme rings marked days, and
 * onDrawSelected joins range ends with bars that run from a circle edge to the cell edge.
 * onDrawText picks a text paint from selection, scheme, today, month, range and intercept state.
 */
package com.quatevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;

/**
 * Range Choose Month Layout
 */

public class CustomRangeMonthView extends RangeMonthView {

    private int circleRadius;

    public CustomRangeMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs first: with cells 100 by 80, 80 / 5 = 16, so the radius is 32.
        circleRadius = (Math.min(mItemWidth, mItemHeight) / 5) * 2;
        // With a stroke style, marked days get a ring rather than a filled disc.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, circleRadius, mSchemePaint);
    }

    /**
     * 绘制范围开始与结束
     *
     * @param isSelectEnd 是否是选择范围的最后一个
     *
     * @return true 强制重绘下一个
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected, boolean isSelectStart, boolean isSelectEnd) {
        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;
        // A day that is both start and end gets one bar across the full cell width, with no
        // circle.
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
                // An end day gets a bar from the center to the right edge plus a circle; days
                // between the ends only get the circle.
                canvas.drawRect(cx, cy - circleRadius, x + mItemWidth, cy + circleRadius, mSelectedPaint);
            }
            canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
        }
        // Returning false means the next cell is not forced to redraw.
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baseLine = y + mTextBaseLine;
        final int cx = x + mItemWidth / 2;

        final boolean isInRange = isInRange(calendar);
        // A day that onCalendarIntercept blocks counts as disabled and gets the other-month paint.
        final boolean isEnable = !onCalendarIntercept(calendar);

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
        } else {
            // Today's paint wins over everything else. Otherwise a day in this month that is in
            // range and enabled gets the scheme or month paint, and any other day gets the
            // other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, hasScheme ? calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && isEnable) ? mSchemeTextPaint : mOtherMonthTextPaint
                    : calendar.isCurrentDay() ? mCurDayTextPaint : (calendar.isCurrentMonth() && isInRange && isEnable) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
