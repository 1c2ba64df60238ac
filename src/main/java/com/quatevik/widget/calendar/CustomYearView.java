/*
 * Draws each month cell of a year-overview calendar for the haibin calendar library. Each cell
 * shows the month name, plus an extra "闰年" label after February in leap years, and a filled circle
 * behind the selected day. Day and weekday text is drawn with a paint chosen by the selected,
 * scheme and current-day state. The constructor prepares the leap-year paint and the month offset
 * that onDrawMonth reads. Scheme markers draw nothing, so marked days differ only by text paint.
 */
package com.quatevik.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.YearView;
import com.quatevik.R;

public class CustomYearView extends YearView {
    private Paint leapYearPaint;
    private int monthPadding;

    public CustomYearView(Context context) {
        super(context);
        // Shifts the month name this many pixels left of the cell's horizontal centre in
        // onDrawMonth.
        monthPadding = dpToPx(context, 3);
        //闰年文字画笔
        leapYearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        leapYearPaint.setTextSize(dpToPx(context, 12));
        leapYearPaint.setColor(0xFFD1D1D1);
        leapYearPaint.setAntiAlias(true);
        leapYearPaint.setFakeBoldText(true);
    }

    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds dp times display density to the nearest pixel; e.g. 3dp at density 2.75 gives
        // 8.25 + 0.5 = 8.75, truncated to 8.
        return (int) (dpValue * scale + 0.5f);
    }

    private float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    private static boolean isLeapYear(int year) {
        // Gregorian rule: 2024 is leap, 1900 is divisible by 100 but not 400 so it is not, and
        // 2000 is.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * 自定义月份文本显示位置，闰年的二月后追加"闰年"
     */
    @Override
    protected void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int width, int py) {
        String[] months = getContext().getResources().getStringArray(R.array.year_view_month_string_array);
        // month is 1-based here, so the array needs at least 12 entries in calendar order.
        String text = months[month - 1];
        float textWidth = getTextWidth(mMonthTextPaint, text);

        // The leap label below is positioned from this same anchor, so moving it moves both texts.
        float startX = x + mItemWidth / 2 - monthPadding;
        canvas.drawText(text, startX, y + mMonthTextBaseLine, mMonthTextPaint);
        if (month == 2 && isLeapYear(year)) {
            // The label starts after the measured month-name width plus a 6dp gap, on the same
            // baseline.
            canvas.drawText("闰年", startX + textWidth + dpToPx(getContext(), 6), y + mMonthTextBaseLine, leapYearPaint);
        }

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Integer division happens before multiplying: a smaller side of 40px gives 40 / 8 = 5,
        // then 5 * 5 = 25px radius.
        int radius = Math.min(mItemWidth, mItemHeight) / 8 * 5;
        canvas.drawCircle(cx, cy, radius, mSelectedPaint);
        return true;
    }

    /**
     * Left empty, so marked days get no background or dot; onDrawText marks them with
     * mSchemeTextPaint only.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int top = y + mTextBaseLine;
        int cx = x + mItemWidth / 2;
        // When selected, a marked day uses mSchemeTextPaint, otherwise mSelectTextPaint. When not
        // selected, today's paint takes precedence over the scheme paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top, hasScheme ? mSchemeTextPaint : mSelectTextPaint);
        } else {
            if (hasScheme) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, top, calendar.isCurrentDay() ?
                        mCurDayTextPaint : mSchemeTextPaint);
            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, top,
                        calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
            }
        }
    }

    @Override
    protected void onDrawWeek(Canvas canvas, int week, int x, int y, int width, int py) {
        int top = y + mWeekTextBaseLine;
        int cx = x + width / 2;
        String[] weeks = getContext().getResources().getStringArray(R.array.year_view_week_string_array);
        // week is used directly as the index, so the array must hold an entry for every week value
        // the library passes.
        String text = weeks[week];
        canvas.drawText(text, cx, top, mWeekTextPaint);
    }
}
