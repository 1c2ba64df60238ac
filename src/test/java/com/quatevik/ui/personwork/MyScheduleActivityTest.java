/*
 * Opens the schedule screen and checks its header against the current date, then switches to the
 * year view through the month-day label and back through the current-day button.
 */
package com.quatevik.ui.personwork;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.quatevik.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的排班: the shift calendar opens on today; the date label leads to the year picker and back. */
@RunWith(RobolectricTestRunner.class)
public class MyScheduleActivityTest {
    /**
     * Fails with a ClassCastException if the id does not belong to a TextView.
     */
    private static String text(MyScheduleActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTodayAndTheLabelSwitchesToTheYearPickerAndBack() {
        MyScheduleActivity activity = Robolectric.buildActivity(MyScheduleActivity.class).setup().get();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added: 10 June gives MONTH 5 and the label 6月10日.
        String today = (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日";

        assertEquals("我的排班", text(activity, R.id.tvTopTitle));
        assertEquals(today, text(activity, R.id.mTextMonthDay));
        assertEquals("今日", text(activity, R.id.mTextLunar));
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), text(activity, R.id.mTextYear));
        assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), text(activity, R.id.mTextCurrentDay));

        activity.findViewById(R.id.mTextMonthDay).performClick();
        // In the year view the month-day label shows the year, and the separate year label is
        // hidden.
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), text(activity, R.id.mTextMonthDay));
        assertEquals(View.GONE, activity.findViewById(R.id.mTextYear).getVisibility());

        // fl_current goes back to today and restores both labels.
        activity.findViewById(R.id.fl_current).performClick();
        assertEquals(today, text(activity, R.id.mTextMonthDay));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mTextYear).getVisibility());
    }
}
