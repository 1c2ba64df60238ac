/*
 * Drives CalendarTaskActivity against the StandIn server with today's task list and a
 * process-status answer. It waits until the expandable list holds two groups, then checks the
 * first request's parameters, the size of each group and the date label. Last, it lays the list
 * out, taps one task row and checks that the started intent opens TempTaskDoneActivity for that
 * task. Both answers are registered before the activity opens, because the screen requests its
 * data as soon as it starts.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** The calendar shows the selected day's tasks as a morning and an afternoon group. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTaskActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void todaysTasksAreGroupedByHalfDayAndOpenThroughTheRouter() throws Exception {
        Tc.login();
        // `now` is read once and reused for the request date, the task start times and the
        // expected label, so all three come from the same instant.
        Calendar now = Calendar.getInstance();
        // The date is zero-padded, so month 5 day 3 gives yyyy-05-03, because it must equal the
        // date parameter the screen sends and prefix each startTime below.
        String today = String.format(Locale.CHINA, "%d-%02d-%02d", now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // Start times 08:30, 14:00 and 20:00 split into one morning task (a) and two afternoon
        // tasks (b, c), so the second group holds everything from noon on, evening included.
        standIn.answer("/app/task/list-tasks-byDate", 200, Tc.ok("{\"items\":["
                + "{\"id\":\"a\",\"title\":\"晨检\",\"startTime\":\"" + today + " 08:30:00\",\"taskType\":1,\"status\":2},"
                + "{\"id\":\"b\",\"title\":\"午后巡检\",\"startTime\":\"" + today + " 14:00:00\",\"taskType\":1,\"status\":3},"
                + "{\"id\":\"c\",\"title\":\"夜检\",\"startTime\":\"" + today + " 20:00:00\",\"taskType\":1,\"status\":2}]}"));
        standIn.answer("/app/task/get-task-proc-status", 200, Tc.ok("{\"procStatus\":3,\"userIds\":[\"u1\"]}"));
        CalendarTaskActivity activity = tc.open(CalendarTaskActivity.class, new Intent().setClassName("com.quatevik", CalendarTaskActivity.class.getName()));
        ExpandableListView list = activity.findViewById(R.id.rv_list);
        // Two groups only exist once the list answer has been applied, so the assertions below
        // wait on that instead of on a fixed delay.
        StandIn.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);

        // The first recorded request must carry today's padded date and user u1.
        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals(today, request.param("date"));
        assertEquals("u1", request.param("userId"));
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals(2, adapter.getChildrenCount(1));
        // The label drops the padding, so month 5 day 3 reads 5-3 while the request carried 05-03.
        assertEquals((now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH),
                ScreenRows.text(activity.getWindow().getDecorView(), R.id.tv_date));

        // header, morning group, its task, afternoon group, its first task
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // An exact 1080×4000 measure and layout give the list room to create views for all five
        // rows; without them getChildAt(4) has no view to tap.
        list.layout(0, 0, 1080, 4000);
        // Position 4 is task b, the first afternoon task, so the started intent must carry task_id
        // b.
        list.performItemClick(list.getChildAt(4), 4, 0);
        StandIn.waitFor(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Tc.next(activity);
        assertEquals(TempTaskDoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b", next.getStringExtra("task_id"));
    }
}
