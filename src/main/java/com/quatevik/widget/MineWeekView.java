/*
 * A week row for the haibin calendar view whose drawing hooks are all empty: no day text or scheme
 * marks are painted, and the selection hook paints nothing and returns false.
 */
package com.quatevik.widget;

import android.content.Context;
import android.graphics.Canvas;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class MineWeekView extends WeekView {

    public MineWeekView(Context context) {
      super(context);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        return false;
    }

}
