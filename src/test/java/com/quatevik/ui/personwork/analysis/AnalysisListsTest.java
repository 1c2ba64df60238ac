/*
 * Opens three statistics list screens the way the app does, through each activity's Companion
 * starter called on a bare host activity. The intent that host started is then used to build the
 * screen, so the extras the starter writes are what the screen reads. Two screens load from a
 * queued answer, and the tests check the request parameters and the first row's texts. The
 * omission record screen is checked without any answer, through its list size, its risk labels and
 * its filter drawer.
 */
package com.quatevik.ui.personwork.analysis;

import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.text;
import static com.quatevik.ui.personwork.ScreenRows.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** The lists the statistics lead to: missed checks, overdue staff, omission records. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisListsTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * A plain Activity is enough as the starting context; it only records the intent the starter
     * launches.
     */
    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void missedChecksOfADepartmentAreListed() throws Exception {
        standIn.answer("/app/statistics/list-major-hazard-overdue-task", 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":\"2\","
                + "\"items\":[{\"ownerName\":\"张三\",\"identifyPart\":\"储罐区\",\"startTime\":\"05-06\",\"endTime\":\"05-07\"}]}}");
        Activity host = host();
        // The department name, id and period passed here come back as the title, departmentId and
        // type.
        ShowMissCheckListActivity.Companion.toShowMissCheckListActivity(host, "一车间", "d1", "month");
        ShowMissCheckListActivity activity = Robolectric.buildActivity(ShowMissCheckListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("d1", request.param("departmentId"));
        assertEquals("month", request.param("type"));
        // The first request asks for page token 1, whatever token the answer returns.
        assertEquals("1", request.param("nextPageToken"));
        assertEquals("一车间", text(activity, R.id.tvTopTitle));
        // Start and end time are joined with a tilde and a line break: 05-06 and 05-07 give
        // 05-06~\n05-07.
        assertEquals("张三|储罐区|05-06~\n05-07", texts(row(list, 0)));
    }

    @Test
    public void overdueStaffArePagedFromTheServer() throws Exception {
        standIn.answer("/app/statistics/list-statistics-user-overdue", 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":\"1\","
                + "\"items\":[{\"ownerName\":\"李四\",\"departmentName\":\"二车间\",\"overdueNum\":\"5\"}]}}");
        Activity host = host();
        StaffOverdueTaskListActivity.Companion.toStaffOverdueTaskListActivity(host, "二车间", "d2");
        StaffOverdueTaskListActivity activity = Robolectric.buildActivity(StaffOverdueTaskListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvStaffOverdueList);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);

        assertEquals("d2", standIn.server.requests().get(0).param("departmentId"));
        assertEquals("员工逾期统计", text(activity, R.id.tvTopTitle));
        // The row starts with 1, ahead of the name, the department and the overdue count of 5.
        assertEquals("1|李四|二车间|5", texts(row(list, 0)));
    }

    @Test
    public void omissionRecordsFilterByRiskLevelAndDates() {
        Activity host = host();
        StatisticOmissionRecordListActivity.Companion.toActivity(host, "Year");
        Intent intent = shadowOf(host).getNextStartedActivity();
        StatisticOmissionRecordListActivity activity = Robolectric.buildActivity(StatisticOmissionRecordListActivity.class, intent)
                .setup().get();

        assertEquals("漏查记录", text(activity, R.id.tvTopTitle));
        RecyclerView list = activity.findViewById(R.id.rvOmissionRecord);
        // 21 rows are present right after setup, with no server answer queued.
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("低风险|一般风险|较大风险|重大风险", texts((ViewGroup) activity.findViewById(R.id.labels)));
        activity.findViewById(R.id.tvFilter).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.mDrawerLayout);
        // The drawer opens through an animation on the main looper. The clock is advanced,
        // computeScroll settles the scroll, and a final idle runs whatever that posted, so
        // isDrawerOpen sees the end state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, drawer.isDrawerOpen(GravityCompat.END));
    }
}
