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
    protected void p() {
        // Division happens before doubling. For a minimum of 45: 45 / 5 = 9, so the radius is 18.
        circleRadius = (Math.min(q, p) / 5) * 2;
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + q / 2, y + p / 2, circleRadius, h);
    }

    /**
     * 绘制范围开始与结束
     *
     * @param isSelectEnd 是否是选择范围的最后一个
     *
     * @return true 强制重绘下一个
     */
    @Override
    protected boolean x(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected, boolean isSelectStart, boolean isSelectEnd) {
        // Centre of the cell whose top-left corner is (x, y).
        final int cx = x + q / 2;
        final int cy = y + p / 2;
        // Start and end together draw a full-width band with no circle. Start alone draws the left
        // half-band plus a circle.
        if (isSelectStart) {
            if (isSelectEnd) {
                canvas.drawRect(x, cy - circleRadius, x + q, cy + circleRadius, i);
            } else {
                canvas.drawRect(x, cy - circleRadius, cx, cy + circleRadius, i);
                canvas.drawCircle(cx, cy, circleRadius, i);
            }
        } else {
            // Days that are not the start draw a right half-band only when they are the end. A
            // circle is drawn in every case, so middle days get circles only.
            if (isSelectEnd) {
                canvas.drawRect(cx, cy - circleRadius, x + q, cy + circleRadius, i);
            }
            canvas.drawCircle(cx, cy, circleRadius, i);
        }
        // False means the next cell is not forced to redraw.
        return false;
    }

    @Override
    protected void y(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baseLine = y + r;
        final int cx = x + q / 2;

        final boolean isInRange = d(calendar);
        final boolean isEnable = !f(calendar);

        // Paint choice: selected days use k. The current day uses l. In-month, in-range, enabled
        // days use j with a scheme or b without. All other days use c.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, k);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, hasScheme ? calendar.isCurrentDay() ? l : (calendar.isCurrentMonth() && isInRange && isEnable) ? j : c
                    : calendar.isCurrentDay() ? l : (calendar.isCurrentMonth() && isInRange && isEnable) ? b : c);
        }
    }
}
