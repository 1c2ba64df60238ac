/*
 * Checks the major-hazard statistics screen against a queued statistics answer with one department
 * row. open() waits until that row is added to linearMissCheckList, and last() finds the most
 * recent request to a path so the tests can read what a reload sent. The period is changed through
 * the FlipShareView popup that the screen adds to the content view. The department is changed
 * through a SelectDepartmentEvent posted on the default EventBus, which the screen answers with a
 * request to a separate task path. The last test checks that the picked department carries into
 * later period reloads.
 */
package com.quatevik.ui.personwork.analysis;

import static com.quatevik.ui.personwork.ScreenRows.clickText;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.text;
import static com.quatevik.ui.personwork.ScreenRows.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.event.SelectDepartmentEvent;
import com.quatevik.widget.FlipShareView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** 重大危险源: missed checks per department, for a period and a department the user picks. */
@RunWith(RobolectricTestRunner.class)
public class MajorHazardsStatisticActivityTest {
    private static final String LIST = "/app/statistics/get-major-hazard-statistics";

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        // With role code 2 and this department id, the first request uses d9 as departmentId.
        SpUtils.Companion.setInt("user_role_code", 2);
        SpUtils.Companion.setString("department_id", "d9");
        // One department row, 一车间 with 4 overdue checks, plus one map entry.
        standIn.answer(LIST, 200, "{\"code\":\"1\",\"data\":{\"majorHazardMap\":{\"储罐区\":\"3\"},"
                + "\"majorHazardStatisticsDto\":[{\"departmentId\":\"d1\",\"departmentName\":\"一车间\",\"overdueTotal\":4,\"completeRate\":\"50\"}]}}");
    }

    private MajorHazardsStatisticActivity open() throws Exception {
        MajorHazardsStatisticActivity activity = Robolectric.buildActivity(MajorHazardsStatisticActivity.class).setup().get();
        ViewGroup rows = activity.findViewById(R.id.linearMissCheckList);
        StandIn.waitFor(() -> rows.getChildCount() == 1);
        return activity;
    }

    /**
     * Returns the latest matching request, or null when the path was never called; the waits use
     * null to mean not yet.
     */
    private static StandInServer.Recorded last(StandIn standIn, String path) {
        StandInServer.Recorded found = null;
        for (StandInServer.Recorded r : standIn.server.requests()) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    @Test
    public void eachDepartmentsMissedChecksOpenTheirList() throws Exception {
        MajorHazardsStatisticActivity activity = open();
        assertEquals("d9", last(standIn, LIST).param("departmentId"));
        // Before any pick the period is week.
        assertEquals("week", last(standIn, LIST).param("type"));
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.linearMissCheckList)).getChildAt(0);
        assertEquals("一车间|4|详情", texts(row));

        // The detail click carries the row's department name and id and the current period to the
        // list screen.
        row.findViewById(R.id.tvMissCheckItemDetail).performClick();

        Intent next = started(activity, ShowMissCheckListActivity.class);
        assertEquals("一车间", next.getStringExtra("depName"));
        assertEquals("d1", next.getStringExtra("departmentId"));
        assertEquals("week", next.getStringExtra("type"));
    }

    @Test
    public void aPickedPeriodReloadsTheFigures() throws Exception {
        MajorHazardsStatisticActivity activity = open();

        activity.findViewById(R.id.tvChangeTime1).performClick();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The popup is added as the last child of the content view, on top of the screen's own
        // layout.
        FlipShareView popup = (FlipShareView) content.getChildAt(content.getChildCount() - 1);
        clickText(popup, "本季");

        // Waits past the first load for a request whose type is quarter.
        StandIn.waitFor(() -> standIn.server.requests().size() >= 2 && "quarter".equals(last(standIn, LIST).param("type")));
        assertEquals("本季", text(activity, R.id.tvChangeTime1));
        // After a pick the popup is removed, leaving only the screen's own layout child.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void aPickedDepartmentReloadsTheBars() throws Exception {
        MajorHazardsStatisticActivity activity = open();

        // Posted directly on the default bus; the screen reacts with a request to the task path.
        EventBus.getDefault().post(new SelectDepartmentEvent("d5", "二车间"));

        StandIn.waitFor(() -> last(standIn, "/app/statistics/get-major-hazard-statistics-task") != null);
        assertEquals("d5", last(standIn, "/app/statistics/get-major-hazard-statistics-task").param("departmentId"));
        assertEquals("二车间", text(activity, R.id.tvChangeDepartment));
    }

    @Test
    public void aPickedDepartmentIsKeptWhenThePeriodChanges() throws Exception {
        MajorHazardsStatisticActivity activity = open();
        EventBus.getDefault().post(new SelectDepartmentEvent("d5", "二车间"));
        StandIn.waitFor(() -> last(standIn, "/app/statistics/get-major-hazard-statistics-task") != null);

        activity.findViewById(R.id.tvChangeTime1).performClick();
        ViewGroup content = activity.findViewById(android.R.id.content);
        clickText((FlipShareView) content.getChildAt(content.getChildCount() - 1), "本季");

        StandIn.waitFor(() -> "quarter".equals(last(standIn, LIST).param("type")));
        // The period reload sends d5, the picked department, rather than the stored d9.
        assertEquals("d5", last(standIn, LIST).param("departmentId"));
    }
}
