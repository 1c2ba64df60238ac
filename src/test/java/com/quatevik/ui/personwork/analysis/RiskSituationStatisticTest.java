/*
 * The tests cover three chart screens: hazard categories, rectify distribution, and training or
 * drills. Each test registers one JSON reply for its path, launches its screen from a host
 * activity through the companion launcher, and waits until the chart filled last has data. Pie
 * contents are compared as "label=value" strings joined by "|". host() and start() only shorten
 * the build-setup-get chain that every test repeats.
 */
package com.quatevik.ui.personwork.analysis;

import static com.quatevik.ui.personwork.ScreenRows.slices;
import static com.quatevik.ui.personwork.ScreenRows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.github.mikephil.charting.charts.PieChart;
import com.quatevik.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** The week's hazard category, distribution, and training / drill charts. */
@RunWith(RobolectricTestRunner.class)
public class RiskSituationStatisticTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * start() rebuilds the screen from the intent the launcher produced, so its date extras or
     * type extras reach the screen.
     */
    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void categoriesArePiesPerDepartment() throws Exception {
        // major and common hazards come back as separate per-department lists, each feeding its
        // own pie.
        standIn.answer("/app/forecast/get-danger-classification-info", 200, "{\"code\":\"1\",\"data\":{"
                + "\"majorDangerList\":[{\"departmentName\":\"一车间\",\"count\":\"2\"}],"
                + "\"commonlyDangerList\":[{\"departmentName\":\"一车间\",\"count\":\"5\"},{\"departmentName\":\"二车间\",\"count\":\"1\"}]}}");
        Activity host = host();
        RiskCategoryStatisticActivity.Companion.toRiskCategoryStatisticActivity(host, "2024-05-06", "2024-05-12");
        RiskCategoryStatisticActivity activity = start(RiskCategoryStatisticActivity.class, shadowOf(host).getNextStartedActivity());
        PieChart normal = activity.findViewById(R.id.pieChartNormalRisk);
        // Polling on the normal-risk pie is enough here, since both pies are filled from the same
        // reply.
        StandIn.waitFor(() -> normal.getData() != null);

        // The category request is the first and only one, and it carries the launcher's dates as
        // startTime and endTime.
        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("2024-05-06", request.param("startTime"));
        assertEquals("2024-05-12", request.param("endTime"));
        assertEquals("一车间=2", slices(activity.findViewById(R.id.pieChartMajorRisk)));
        assertEquals("一车间=5|二车间=1", slices(normal));
        // The reply has nothing for the category pie, so it is expected to have no slices at all,
        // and slices() returns "".
        assertEquals("", slices(activity.findViewById(R.id.pieChartCategory)));
    }

    @Test
    public void distributionShowsReportsAndTheirRates() throws Exception {
        standIn.answer("/app/forecast/get-rectify-distribution-situation-info", 200, "{\"code\":\"1\",\"data\":{"
                + "\"rectifyDtoList\":[{\"departmentName\":\"一车间\",\"reportTotal\":7,\"finishRate\":\"50\"}]}}");
        Activity host = host();
        RiskDistributeStatisticActivity.Companion.toRiskDistributeStatisticActivity(host, "2024-05-06", "2024-05-12");
        RiskDistributeStatisticActivity activity = start(RiskDistributeStatisticActivity.class, shadowOf(host).getNextStartedActivity());
        PieChart rate = activity.findViewById(R.id.pieChartRiskReportRate);
        // The rate pie is waited on, and the total pie is read only after it.
        StandIn.waitFor(() -> rate.getData() != null);

        assertEquals("一车间=7", slices(activity.findViewById(R.id.pieChartRiskReportTotal)));
        // From one department entry, reportTotal 7 feeds the total pie and finishRate "50" feeds
        // the rate pie.
        assertEquals("一车间=50", slices(rate));
    }

    @Test
    public void drillsAreAskedForWithTheirOwnTitles() throws Exception {
        standIn.answer("/app/forecast/get-edu-and-drill-training-info", 200, "{\"code\":\"1\",\"data\":{"
                + "\"drillData\":[{\"name\":\"消防\",\"count\":\"3\"}]}}");
        Activity host = host();
        // The EMERGENCY value picks the drill variant of the education screen. It sets both what
        // is requested and which titles are shown.
        RiskEducationStatisticActivity.Companion.toRiskEducationStatisticActivity(host, "2024-05-06", "2024-05-12",
                RiskEducationStatisticActivity.Companion.getEMERGENCY());
        RiskEducationStatisticActivity activity = start(RiskEducationStatisticActivity.class, shadowOf(host).getNextStartedActivity());
        PieChart drills = activity.findViewById(R.id.pieChartEmergency);
        StandIn.waitFor(() -> drills.getData() != null);

        // Choosing EMERGENCY sends type "2" with the request.
        assertEquals("2", standIn.server.requests().get(0).param("type"));
        assertEquals("应急演练情况", text(activity, R.id.tvTopTitle));
        assertEquals("应急演练内容统计", text(activity, R.id.tvPiechartTitle1));
        // drillData entries become slices by name and count: 消防 with "3" becomes the slice "消防=3".
        assertEquals("消防=3", slices(drills));
    }
}
