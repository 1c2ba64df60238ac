/*
 * Stand-in for huanghaibin CalendarView 3.7 (com.haibin:calendarview, not served by any registry
 * here): a week-day bar above a month page (six rows from the Sunday before the 1st). The page is
 * drawn by the month view class named by the layout attribute month_view or setMonthView (else
 * a plain default); week_view / year_view name the collapsed-week and year-select views the same
 * way. A tap selects a day (OnCalendarSelectListener), or in range mode (a RangeMonthView or an
 * OnCalendarRangeSelectListener) sets the range start and then its end; a sideways swipe shows
 * the next or previous month, selecting its 1st (today in the current month) as the library's
 * default mode does. Days may be selected from 1971 to 2055.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {
    /**
     * This stub fixes the fallback scheme colour, while the library reads it from its
     * scheme_theme_color attribute.
     */
    static final int SCHEME_COLOR = 0xFFFF9800;
    /**
     * These bounds are fixed in this stub. The library defaults to the same years, but its
     * min_year and max_year attributes and setRange can move them, down to the month and day.
     */
    private static final int MIN_YEAR = 1971, MAX_YEAR = 2055;
    /**
     * Weeks always start on Sunday here, while the library's week_start attribute can also start
     * them on Monday or Saturday.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八",
            "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十", "廿一",
            "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        /**
         * mRangeListener is private and CalendarView never calls this method, while the library
         * calls it when a chosen range is shorter or longer than the minimum or maximum range size
         * it was given.
         */
        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    final int mItemHeight;
    private final int mCurYear, mCurMonth, mCurDay;
    private int mShowYear, mShowMonth, mYearShown;
    private Calendar mSelected, mRangeStart, mRangeEnd, mWeekAnchor;
    private Map<String, Calendar> mSchemeDates;
    private Class<?> mMonthViewClass, mWeekViewClass, mYearViewClass;
    private boolean mWeekMode, mYearMode;
    private OnCalendarSelectListener mSelectListener;
    private OnCalendarRangeSelectListener mRangeListener;
    private OnYearChangeListener mYearListener;
    private final LinearLayout mWeekBar;
    private final FrameLayout mContent;
    private View mPage;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Rows are fixed at 56dp here, which is the library's default row height; the library's
        // calendar_height attribute can change it.
        mItemHeight = (int) (56 * density);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurYear = now.get(java.util.Calendar.YEAR);
        mCurMonth = now.get(java.util.Calendar.MONTH) + 1;
        mCurDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        mShowYear = mCurYear;
        mShowMonth = mCurMonth;
        mSelected = day(mCurYear, mCurMonth, mCurDay);
        mMonthViewClass = classAttr(attrs, "month_view");
        mWeekViewClass = classAttr(attrs, "week_view");
        mYearViewClass = classAttr(attrs, "year_view");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mWeekBar = new LinearLayout(context);
        for (String w : WEEK) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xFF333333);
            mWeekBar.addView(tv, new LinearLayout.LayoutParams(0, (int) (40 * density), 1f));
        }
        mContent = new FrameLayout(context);
        root.addView(mWeekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rebuild();
    }

    private static Class<?> classAttr(AttributeSet attrs, String name) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                try {
                    return Class.forName(attrs.getAttributeValue(i));
                } catch (ClassNotFoundException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public int getCurDay() {
        return mCurDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Setting a range listener here also turns range mode on (see isRangeMode), while the library
     * chooses range mode by its select_mode attribute or setSelectRangeMode.
     */
    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        mRangeListener = listener;
        mPage.invalidate();
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearListener = listener;
    }

    /** Colours of the week-day bar: its background and its text. */
    public void setWeeColor(int weekBackground, int weekTextColor) {
        mWeekBar.setBackgroundColor(weekBackground);
        for (int i = 0; i < mWeekBar.getChildCount(); i++) {
            ((TextView) mWeekBar.getChildAt(i)).setTextColor(weekTextColor);
        }
    }

    /** Marks days: each map value's scheme text, colour and schemes go on the day of its yyyyMMdd key. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemeDates = schemeDates;
        rebuild();
    }

    /** The class (a MonthView or RangeMonthView with a (Context) constructor) that draws the month page. */
    public void setMonthView(Class<?> cls) {
        mMonthViewClass = cls;
        rebuild();
    }

    /** The class (a WeekView or RangeWeekView with a (Context) constructor) that draws the collapsed week. */
    public void setWeekView(Class<?> cls) {
        mWeekViewClass = cls;
        rebuild();
    }

    /** Shows the twelve months of the year; a tap on one opens it. */
    public void showYearSelectLayout(int year) {
        mYearMode = true;
        mYearShown = Math.max(MIN_YEAR, Math.min(MAX_YEAR, year));
        rebuild();
    }

    /** Goes back to today's month (or week) and, outside range mode, selects today. */
    public void scrollToCurrent() {
        mYearMode = false;
        mWeekAnchor = null;
        showMonth(mCurYear, mCurMonth);
        if (!isRangeMode()) {
            select(day(mCurYear, mCurMonth, mCurDay), false);
        }
    }

    void setWeekMode(boolean weekMode) {
        mWeekMode = weekMode;
        mWeekAnchor = null;
        rebuild();
    }

    private boolean isRangeMode() {
        return mRangeListener != null || mPage instanceof RangeMonthView || mPage instanceof RangeWeekView;
    }

    boolean isInRange(Calendar calendar) {
        return calendar.getYear() >= MIN_YEAR && calendar.getYear() <= MAX_YEAR;
    }

    boolean isSelected(Calendar calendar) {
        if (!isRangeMode()) {
            return calendar.equals(mSelected);
        }
        if (mRangeStart == null) {
            return false;
        }
        return mRangeEnd == null ? calendar.equals(mRangeStart)
                : calendar.compareTo(mRangeStart) >= 0 && calendar.compareTo(mRangeEnd) <= 0;
    }

    void onCellClick(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (isRangeMode() && mRangeListener != null) {
                mRangeListener.onCalendarSelectOutOfRange(calendar);
            } else if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (!mWeekMode && !calendar.isCurrentMonth()) {
            showMonth(calendar.getYear(), calendar.getMonth());
        }
        if (isRangeMode()) {
            boolean isEnd = mRangeStart != null && mRangeEnd == null && calendar.compareTo(mRangeStart) >= 0;
            if (isEnd) {
                mRangeEnd = calendar;
            } else {
                mRangeStart = calendar;
                mRangeEnd = null;
            }
            mPage.invalidate();
            if (mRangeListener != null) {
                mRangeListener.onCalendarRangeSelect(calendar, isEnd);
            }
        } else {
            select(calendar, true);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        mSelected = calendar;
        mPage.invalidate();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    /** dir 1: next page, -1: previous page (month, week or year). */
    void onSwipe(int dir) {
        if (mYearMode) {
            int year = Math.max(MIN_YEAR, Math.min(MAX_YEAR, mYearShown + dir));
            if (year != mYearShown) {
                mYearShown = year;
                rebuild();
                if (mYearListener != null) {
                    mYearListener.onYearChange(year);
                }
            }
        } else if (mWeekMode) {
            Calendar anchor = addDays(weekAnchor(), 7 * dir);
            if (isInRange(anchor)) {
                mWeekAnchor = anchor;
                showMonth(anchor.getYear(), anchor.getMonth());
            }
        } else {
            int index = mShowYear * 12 + mShowMonth - 1 + dir;
            if (index / 12 >= MIN_YEAR && index / 12 <= MAX_YEAR) {
                openMonth(index / 12, index % 12 + 1);
            }
        }
    }

    void onYearMonthClick(int year, int month) {
        mYearMode = false;
        openMonth(year, month);
    }

    /** Shows the month and, outside range mode, selects its 1st (today in the current month). */
    private void openMonth(int year, int month) {
        mWeekAnchor = null;
        showMonth(year, month);
        if (!isRangeMode()) {
            select(day(year, month, year == mCurYear && month == mCurMonth ? mCurDay : 1), false);
        }
    }

    private void showMonth(int year, int month) {
        int oldYear = mShowYear;
        mShowYear = year;
        mShowMonth = month;
        rebuild();
        if (year != oldYear && mYearListener != null) {
            mYearListener.onYearChange(year);
        }
    }

    private Calendar weekAnchor() {
        if (mWeekAnchor != null) {
            return mWeekAnchor;
        }
        Calendar selected = isRangeMode() ? mRangeStart : mSelected;
        return selected != null && selected.getYear() == mShowYear && selected.getMonth() == mShowMonth
                ? selected : day(mShowYear, mShowMonth, 1);
    }

    private void rebuild() {
        mContent.removeAllViews();
        mWeekBar.setVisibility(mYearMode ? GONE : VISIBLE);
        Context context = getContext();
        if (mYearMode) {
            LinearLayout grid = new LinearLayout(context);
            grid.setOrientation(LinearLayout.VERTICAL);
            for (int r = 0; r < 4; r++) {
                LinearLayout row = new LinearLayout(context);
                for (int c = 0; c < 3; c++) {
                    YearView view = (YearView) create(mYearViewClass, YearView.class);
                    if (view == null) {
                        view = new DefaultYearView(context);
                    }
                    view.init(this, mYearShown, r * 3 + c + 1);
                    row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
                grid.addView(row);
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(grid);
            mPage = scroll;
        } else {
            BaseView view;
            List<Calendar> items;
            if (mWeekMode) {
                view = (BaseView) create(mWeekViewClass, BaseView.class);
                view = view != null ? view : new DefaultWeekView(context);
                Calendar anchor = weekAnchor();
                java.util.Calendar c = javaDate(anchor);
                c.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
                items = new ArrayList<>();
                for (int i = 0; i < 7; i++, c.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
                    items.add(day(c, anchor.getMonth()));
                }
            } else {
                view = (BaseView) create(mMonthViewClass, BaseView.class);
                view = view != null ? view : new DefaultMonthView(context);
                items = monthItems(mShowYear, mShowMonth);
            }
            view.setup(this, items);
            mPage = view;
        }
        mContent.addView(mPage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View create(Class<?> cls, Class<?> kind) {
        if (cls == null || !kind.isAssignableFrom(cls)) {
            return null;
        }
        try {
            return (View) cls.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }

    /** The 42 days of a month page, from the Sunday on or before the 1st. */
    List<Calendar> monthItems(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> items = new ArrayList<>();
        for (int i = 0; i < 42; i++, c.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
            items.add(day(c, month));
        }
        return items;
    }

    private Calendar day(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return day(c, month);
    }

    /** The day of c with today's flag, its lunar text and its marks from setSchemeDate. */
    private Calendar day(java.util.Calendar c, int shownMonth) {
        Calendar calendar = new Calendar();
        calendar.setYear(c.get(java.util.Calendar.YEAR));
        calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setCurrentMonth(calendar.getMonth() == shownMonth);
        calendar.setCurrentDay(calendar.getYear() == mCurYear && calendar.getMonth() == mCurMonth && calendar.getDay() == mCurDay);
        calendar.setLunar(lunar(c));
        Calendar marked = mSchemeDates == null ? null : mSchemeDates.get(calendar.toString());
        if (marked != null) {
            calendar.setScheme(marked.getScheme());
            calendar.setSchemeColor(marked.getSchemeColor());
            calendar.setSchemes(marked.getSchemes());
        }
        return calendar;
    }

    private static java.util.Calendar javaDate(Calendar calendar) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return c;
    }

    /** The date days later (earlier when negative); only year, month and day are set. */
    static Calendar addDays(Calendar calendar, int days) {
        java.util.Calendar c = javaDate(calendar);
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        Calendar result = new Calendar();
        result.setYear(c.get(java.util.Calendar.YEAR));
        result.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        result.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        return result;
    }

    /** Chinese lunar date: the month name on the 1st of a lunar month, else the day name. */
    private static String lunar(java.util.Calendar c) {
        try {
            android.icu.util.ChineseCalendar cc = new android.icu.util.ChineseCalendar(c.getTime());
            int day = cc.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
            if (day != 1) {
                return LUNAR_DAYS[day - 1];
            }
            boolean leap = cc.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1;
            return (leap ? "闰" : "") + LUNAR_MONTHS[cc.get(android.icu.util.ChineseCalendar.MONTH)];
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Plain drawing for pages when no view class is named: a filled circle, a dot, day and lunar text. */
    static boolean drawSelected(BaseView v, Canvas canvas, int x, int y) {
        canvas.drawCircle(x + v.mItemWidth / 2f, y + v.mItemHeight / 2f, Math.min(v.mItemWidth, v.mItemHeight) * 0.4f, v.mSelectedPaint);
        return true;
    }

    static void drawScheme(BaseView v, Canvas canvas, int x, int y) {
        canvas.drawCircle(x + v.mItemWidth / 2f, y + v.mItemHeight * 7 / 8f, v.mItemHeight / 16f, v.mSchemePaint);
    }

    static void drawText(BaseView v, Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean inMonth = calendar.isCurrentMonth() && v.isInRange(calendar);
        Paint day = isSelected ? v.mSelectTextPaint : calendar.isCurrentDay() ? v.mCurDayTextPaint
                : !inMonth ? v.mOtherMonthTextPaint : hasScheme ? v.mSchemeTextPaint : v.mCurMonthTextPaint;
        Paint lunar = isSelected ? v.mSelectedLunarTextPaint : calendar.isCurrentDay() ? v.mCurDayLunarTextPaint
                : inMonth ? v.mCurMonthLunarTextPaint : v.mOtherMonthLunarTextPaint;
        float cx = x + v.mItemWidth / 2f;
        canvas.drawText(String.valueOf(calendar.getDay()), cx, v.mTextBaseLine + y - v.mItemHeight / 6f, day);
        canvas.drawText(calendar.getLunar(), cx, v.mTextBaseLine + y + v.mItemHeight / 10f, lunar);
    }

    static final class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            return drawSelected(this, canvas, x, y);
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            drawScheme(this, canvas, x, y);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            drawText(this, canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    static final class DefaultWeekView extends WeekView {
        DefaultWeekView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            return drawSelected(this, canvas, x, 0);
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
            drawScheme(this, canvas, x, 0);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            drawText(this, canvas, calendar, x, 0, hasScheme, isSelected);
        }
    }

    static final class DefaultYearView extends YearView {
        DefaultYearView(Context context) {
            super(context);
        }

        @Override
        protected void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int width, int height) {
            canvas.drawText(month + "月", x + mItemWidth / 3f, y + mMonthTextBaseLine, mMonthTextPaint);
        }

        @Override
        protected void onDrawWeek(Canvas canvas, int week, int x, int y, int width, int height) {
            canvas.drawText(WEEK[week], x + width / 2f, y + mWeekTextBaseLine, mWeekTextPaint);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.45f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 7 / 8f, mItemHeight / 12f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            Paint paint = isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                    : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint;
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, paint);
        }
    }
}
