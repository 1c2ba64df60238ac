/*
 * Stand-in for huanghaibin CalendarView 3.7 (com.haibin:calendarview, not served by any registry
 * here): one small month of the year-select layout. From the top: the month name
 * (onDrawMonth), the week-day row (onDrawWeek, once per column) and the month's days, each drawn
 * through onDrawSelected / onDrawScheme / onDrawText like MonthView. A tap opens that month in
 * the calendar; a sideways swipe shows the next or previous year.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class YearView extends View {
    CalendarView mDelegate;
    List<Calendar> mItems = new ArrayList<>();
    protected int mYear;
    protected int mMonth;
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mMonthTextPaint = new Paint();
    protected Paint mWeekTextPaint = new Paint();
    protected int mItemHeight;
    protected int mItemWidth;
    /** Text baselines, from the top of a day cell, of the month-name area and of the week row. */
    protected int mTextBaseLine;
    protected int mMonthTextBaseLine;
    protected int mWeekTextBaseLine;
    private final float mDensity;
    private float mDownX, mDownY;

    public YearView(Context context) {
        super(context);
        // Paint colours and text sizes are fixed in this stub, while in CalendarView they come
        // from the calendar's year_view_* XML attributes.
        mDensity = context.getResources().getDisplayMetrics().density;
        BaseView.text(mCurMonthTextPaint, 0xFF333333, 9 * mDensity);
        BaseView.text(mSchemeTextPaint, 0xFF333333, 9 * mDensity);
        BaseView.text(mSelectTextPaint, 0xFFFFFFFF, 9 * mDensity);
        BaseView.text(mCurDayTextPaint, 0xFFE53935, 9 * mDensity);
        BaseView.text(mWeekTextPaint, 0xFF999999, 8 * mDensity);
        BaseView.text(mMonthTextPaint, 0xFF333333, 13 * mDensity);
        mMonthTextPaint.setTextAlign(Paint.Align.LEFT);
        mMonthTextPaint.setFakeBoldText(true);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setColor(CalendarView.SCHEME_COLOR);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setColor(0xFF4566F5);
    }

    void init(CalendarView delegate, int year, int month) {
        mDelegate = delegate;
        mYear = year;
        mMonth = month;
        mItems = delegate.monthItems(year, month);
        invalidate();
    }

    /**
     * The month-name and week-row heights are fixed at 24dp and 16dp in this stub, while in
     * CalendarView they come from the year_view_month_height and year_view_week_height attributes.
     */
    private int monthHeight() {
        return (int) (24 * mDensity);
    }

    private int weekHeight() {
        return (int) (16 * mDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, monthHeight() + weekHeight() + 6 * (int) (width / 7 * 0.9f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = (getHeight() - monthHeight() - weekHeight()) / 6;
        mMonthTextBaseLine = baseline(mMonthTextPaint, monthHeight());
        mWeekTextBaseLine = baseline(mWeekTextPaint, weekHeight());
        mTextBaseLine = baseline(mCurMonthTextPaint, mItemHeight);
        onDrawMonth(canvas, mYear, mMonth, 0, 0, getWidth(), monthHeight());
        for (int week = 0; week < 7; week++) {
            onDrawWeek(canvas, week, week * mItemWidth, monthHeight(), mItemWidth, weekHeight());
        }
        int top = monthHeight() + weekHeight();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            if (!calendar.isCurrentMonth()) {
                continue;
            }
            int x = (i % 7) * mItemWidth, y = top + (i / 7) * mItemHeight;
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = mDelegate != null && mDelegate.isSelected(calendar);
            boolean drawScheme = !isSelected;
            if (isSelected) {
                drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme);
            }
            if (hasScheme && drawScheme) {
                mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : CalendarView.SCHEME_COLOR);
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    private static int baseline(Paint paint, int height) {
        Paint.FontMetrics m = paint.getFontMetrics();
        return (int) (height / 2f - m.descent + (m.bottom - m.top) / 2f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mDelegate != null) {
            float dx = event.getX() - mDownX;
            if (Math.abs(dx) > getWidth() / 2f && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                mDelegate.onSwipe(dx < 0 ? 1 : -1);
            } else {
                mDelegate.onYearMonthClick(mYear, mMonth);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Draws the month name in the area (x, y, width, height) at the top. */
    protected abstract void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int width, int height);

    /** Draws the name of week day 0 (Sunday) to 6 in its column of the week row. */
    protected abstract void onDrawWeek(Canvas canvas, int week, int x, int y, int width, int height);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
