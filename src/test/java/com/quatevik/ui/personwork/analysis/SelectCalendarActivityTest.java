/*
 * The tests open the date picker and tap two cells on the month page, then check the toast naming
 * each picked day. They then confirm with 确定 or close through the title. page() measures and lays
 * out the calendar at a fixed width and draws the page once so its cells exist for tap() to hit.
 * tap() turns a cell index into a point inside that cell. The expected day is worked out from the
 * weekday of the current month's first day.
 */
package com.quatevik.ui.personwork.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.haibin.calendarview.BaseView;
import com.haibin.calendarview.CalendarView;
import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.taskcenter.Tc;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 选择日期: a range is tapped on the month page; the screen names each end and 确定 closes it. */
@RunWith(RobolectricTestRunner.class)
public class SelectCalendarActivityTest {
    @Rule
    public Tc tc = new Tc();

    /**
     * The picker needs no extras, so its launcher takes only the host.
     */
    private SelectCalendarActivity open() {
        Activity host = tc.host();
        SelectCalendarActivity.Companion.toSelectCalendarActivity(host);
        return tc.openNext(host, SelectCalendarActivity.class);
    }

    /** Taps the cell at index (seven to a row) of the month page. */
    private static void tap(BaseView page, int index) {
        // Cells are seven to a row, so index 15 falls in column 1. On a page 1050 wide, x = (1 +
        // 0.5) × 1050 / 7 = 225, the middle of that column.
        float x = (index % 7 + 0.5f) * page.getWidth() / 7f;
        // The page is split into six rows, so index 15 sits in row 2, at y = 2.5 × height / 6.
        float y = (index / 7 + 0.5f) * page.getHeight() / 6f;
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down event followed by an up event at the same point, 50 ms apart, counts as a single
        // tap.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static BaseView page(CalendarView calendar) {
        // A width of 1050 divides evenly by 7 into 150-pixel columns. An unspecified height lets
        // the calendar choose its own height.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1050, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        calendar.layout(0, 0, 1050, calendar.getMeasuredHeight());
        BaseView page = Tc.find(calendar, BaseView.class);
        // Drawing once into a bitmap lets the page work out its cell layout before any touch
        // arrives.
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        return page;
    }

    @Test
    public void theEndsOfAPickedRangeAreNamedAndConfirmCloses() throws Exception {
        SelectCalendarActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertEquals("选择日期", ScreenRows.text(root, R.id.tvTopTitle));
        BaseView page = page(activity.findViewById(R.id.calendarView));
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // offset is how many cells come before day 1 in a week starting on Sunday. If the 1st is a
        // Wednesday, offset = 4 − 1 = 3, so cell 15 is day 16 − 3 = 13.
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int month = first.get(Calendar.MONTH) + 1;

        tap(page, 15);
        // The toast names the tapped day as month月day日. The expected day assumes the page begins
        // with the current month's first week.
        assertEquals(month + "月" + (16 - offset) + "日", ShadowToast.getTextOfLatestToast());
        tap(page, 18);
        assertEquals(month + "月" + (19 - offset) + "日", ShadowToast.getTextOfLatestToast());

        // The confirm control is found by its 确定 text.
        assertTrue(Tc.click(root, "确定"));
        assertTrue(activity.isFinishing());
        // the range goes back to no one: the screen sets no result
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void tappingTheTitleCloses() throws Exception {
        SelectCalendarActivity activity = open();

        activity.findViewById(R.id.tvTopTitle).performClick();

        assertTrue(activity.isFinishing());
    }
}
