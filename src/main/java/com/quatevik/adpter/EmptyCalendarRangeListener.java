/*
 * Both callbacks do nothing, so out-of-range dates and selections are ignored unless a subclass
 * overrides them.
 */
package com.quatevik.adpter;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

/**
 * A calendar selection listener with empty callbacks, so a caller overrides only the one it needs.
 */
public class EmptyCalendarRangeListener implements CalendarView.OnCalendarSelectListener {
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
    }
}
