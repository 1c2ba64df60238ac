/*
 * The tests set the user's role and department in preferences, then open the statistics screen.
 * They check the department's figures and where the overdue and omission entries lead. setUp
 * writes the preferences before any screen starts, because the screen reads the department on
 * start. open() answers the statistics path and waits for the inspection total to show. The other
 * tests tap entries and check the extras of the screen each tap starts.
 */
package com.quatevik.ui.personwork.analysis;

import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.text;
import static com.quatevik.ui.personwork.ScreenRows.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** 统计分析: the company figures of the user's department, and the lists they lead to. */
@RunWith(RobolectricTestRunner.class)
public class StatisticAnalysisActivityTest {
    /**
     * The path is kept in a constant because it is used both to register the reply and to find the
     * request.
     */
    private static final String STATISTICS = "/app/statistics/get-statistics";

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * These values must be written before setup(). The department id "d9" is expected in the
     * request and in the extras of the overdue list.
     */
    @Before
    public void setUp() {
        SpUtils.Companion.setInt("user_role_code", 2);
        SpUtils.Companion.setString("department_id", "d9");
        SpUtils.Companion.setString("department_name", "安全部");
    }

    /**
     * The reply covers the inspection, risk-level, task, rectify and overdue-user maps that the
     * screen reads.
     */
    private StatisticAnalysisActivity open() throws Exception {
        standIn.answer(STATISTICS, 200, "{\"code\":\"1\",\"data\":{"
                + "\"inspectionMap\":{\"inspectionTotal\":\"12\",\"overdue\":\"3\",\"taskData\":[{\"item\":\"200\",\"count\":\"9\"}]},"
                + "\"riskLevelsMap\":{\"1\":\"5\",\"2\":\"4\",\"3\":\"2\",\"4\":\"1\"},"
                + "\"taskMap\":{\"taskTotal\":\"30\",\"taskFinishPercent\":\"80%\"},"
                + "\"recifyMap\":{\"recitfyTask\":\"6\",\"recifyFinishPercent\":\"50%\"},"
                + "\"userOverdue\":[{\"ownerName\":\"张三\",\"departmentName\":\"安全部\",\"overdueNum\":\"2\"}]}}");
        StatisticAnalysisActivity activity = Robolectric.buildActivity(StatisticAnalysisActivity.class).setup().get();
        // The inspection total of "12" is shown in tvNumTaskTotal, so its appearance marks the
        // reply as applied.
        StandIn.waitFor(() -> text(activity, R.id.tvNumTaskTotal).equals("12"));
        return activity;
    }

    @Test
    public void theDepartmentsFiguresAreShown() throws Exception {
        StatisticAnalysisActivity activity = open();

        // The request is found by path rather than by index, because this screen may send other
        // requests first.
        StandInServer.Recorded request = standIn.server.requests().stream()
                .filter(r -> r.path.equals(STATISTICS)).findFirst().get();
        assertEquals("d9", request.param("departmentId"));
        assertEquals("安全部", text(activity, R.id.tvChangeDepartment));
        assertEquals("3", text(activity, R.id.tvNumOverTimeTotal));
        // Each pair view's joined texts end with one reply figure: taskTotal "30",
        // taskFinishPercent "80%", recitfyTask "6" and recifyFinishPercent "50%". These
        // percentages arrive already formatted and are not given a percent sign here.
        assertEquals("1|30", texts(activity.findViewById(R.id.sanvDevice)));
        assertEquals("2|80%", texts(activity.findViewById(R.id.sanvRisk)));
        assertEquals("4|6", texts(activity.findViewById(R.id.sanvDanger)));
        assertEquals("5|50%", texts(activity.findViewById(R.id.sanvTask)));
        RecyclerView overdue = activity.findViewById(R.id.rvStaffOverdueList);
        // The overdue row shows a 1-based position, then the owner, the department, and
        // overdueNum.
        assertEquals("1|张三|安全部|2", texts(row(overdue, 0)));
    }

    @Test
    public void moreOverdueOpensTheStaffListOfTheDepartment() throws Exception {
        StatisticAnalysisActivity activity = open();

        // The staff list opens for the department from preferences: "d9" as departmentId and "安全部"
        // as depName.
        activity.findViewById(R.id.tvMoreOverdue).performClick();

        Intent next = started(activity, StaffOverdueTaskListActivity.class);
        assertEquals("d9", next.getStringExtra("departmentId"));
        assertEquals("安全部", next.getStringExtra("depName"));
    }

    @Test
    public void theOmissionFiguresOpenTheirRecords() throws Exception {
        StatisticAnalysisActivity activity = open();

        activity.findViewById(R.id.tvNumOmissionYear).performClick();
        assertEquals("Year", started(activity, StatisticOmissionRecordListActivity.class).getStringExtra("date_type"));
        // The main looper is drained between the two clicks so that anything the first click
        // posted has run before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tvOmissionYesterday).performClick();
        assertEquals("Yesterday", started(activity, StatisticOmissionRecordListActivity.class).getStringExtra("date_type"));
    }
}
