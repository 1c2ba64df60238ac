/*
 * Stand-in for huanghaibin CalendarView 3.7 (com.haibin:calendarview, not served by any registry
 * here): the base of the month and week views. It holds the days shown, the paints and sizes the
 * drawing hooks of subclasses read, lays the days out seven to a row, calls onPreviewHook before
 * each draw and passes a tap on a day (or a swipe to the next/previous page) to the CalendarView.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    CalendarView mDelegate;
    List<Calendar> mItems = new ArrayList<>();
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurMonthLunarTextPaint = new Paint();
    protected Paint mSelectedLunarTextPaint = new Paint();
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mCurDayLunarTextPaint = new Paint();
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;
    private float mDownX, mDownY;

    public BaseView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // These colours and sizes are fixed here. In the library they come from the CalendarView's
        // XML attributes.
        text(mCurMonthTextPaint, 0xFF111111, 15 * density);
        text(mOtherMonthTextPaint, 0xFFE1E1E1, 15 * density);
        text(mCurMonthLunarTextPaint, 0xFF979797, 10 * density);
        text(mSelectedLunarTextPaint, 0xFFFFFFFF, 10 * density);
        text(mOtherMonthLunarTextPaint, 0xFFE1E1E1, 10 * density);
        text(mSchemeTextPaint, 0xFF333333, 15 * density);
        text(mSelectTextPaint, 0xFFFFFFFF, 15 * density);
        text(mCurDayTextPaint, 0xFFE53935, 15 * density);
        text(mCurDayLunarTextPaint, 0xFFE53935, 10 * density);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(CalendarView.SCHEME_COLOR);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF4566F5);
    }

    static void text(Paint paint, int color, float size) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(size);
    }

    /** Called before each draw, once the item sizes are known. */
    protected void onPreviewHook() {
    }

    /** True when the day lies inside the range the calendar allows. */
    protected boolean isInRange(Calendar calendar) {
        return mDelegate == null || mDelegate.isInRange(calendar);
    }

    /** True when the day may not be selected; this calendar sets no intercept, so none is. */
    protected final boolean onCalendarIntercept(Calendar calendar) {
        return false;
    }

    void setup(CalendarView delegate, List<Calendar> items) {
        mDelegate = delegate;
        mItems = items;
        requestLayout();
        invalidate();
    }

    /** Draws one day whose cell's top-left corner is (x, y). */
    abstract void drawCell(Canvas canvas, Calendar calendar, int x, int y);

    private int rows() {
        return Math.max(1, (mItems.size() + 6) / 7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mDelegate != null ? mDelegate.mItemHeight : (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows() * height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) {
            return;
        }
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / rows();
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - m.descent + (m.bottom - m.top) / 2f;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            drawCell(canvas, mItems.get(i), (i % 7) * mItemWidth, (i / 7) * mItemHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mDelegate != null && mItemWidth > 0) {
            float dx = event.getX() - mDownX;
            // Here a mostly horizontal drag longer than a quarter of the width pages the calendar
            // through onSwipe. In the library the month and week pages sit in a ViewPager, which
            // does the paging itself.
            if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                mDelegate.onSwipe(dx < 0 ? 1 : -1);
            } else {
                int index = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth));
                if (index >= 0 && index < mItems.size() && !onCalendarIntercept(mItems.get(index))) {
                    mDelegate.onCellClick(mItems.get(index));
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
