/*
 * The tests open the check-statistics screen for one week and check which requests it sends and
 * what it shows. open() registers a JSON reply for the info path, has the companion launcher start
 * the screen from a bare host activity, and rebuilds that captured intent as the real activity. It
 * then waits until the list holds the single record. Each test reuses that state: one reads the
 * figures and the row, one taps the row's detail, and one posts a department pick that makes a
 * second request.
 */
package com.quatevik.ui.personwork.analysis;

import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.text;
import static com.quatevik.ui.personwork.ScreenRows.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.event.SelectDepartmentEvent;
import com.quatevik.ui.personwork.bean.RecordDto;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** 隐患排查情况: the week's check figures and records, and a record's detail. */
@RunWith(RobolectricTestRunner.class)
public class RiskCheckStatisticActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The reply must be registered before the activity is built, because setup() sends the request
     * at once. Any test that needs a later reply registers it after open() returns.
     */
    private RiskCheckStatisticActivity open() throws Exception {
        standIn.answer("/app/forecast/get-danger-investigation-info", 200, "{\"code\":\"1\",\"data\":{"
                + "\"dangerInvestigationSituationDto\":{\"inspectionTotal\":8,\"total\":20,\"rate\":\"40\"},"
                + "\"recordDtoList\":{\"items\":[{\"riskPart\":\"储罐区\",\"ownerName\":\"张三\",\"departmentName\":\"一车间\","
                + "\"finishTime\":\"2024-05-06\",\"frequencyName\":\"每日\",\"riskLevel\":3}]}}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher is called on a host rather than building the intent by hand, so the start
        // and end dates travel as the screen's own extras.
        RiskCheckStatisticActivity.Companion.toRiskCheckStatisticActivity(host, "2024-05-06", "2024-05-12");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Building from the captured intent is what hands those dates to the screen. Without it,
        // the request in the first test would carry no startTime or endTime.
        RiskCheckStatisticActivity activity = Robolectric.buildActivity(RiskCheckStatisticActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        // The reply comes back asynchronously, so the test polls until the adapter holds the one
        // item from recordDtoList.items before any assertion reads the screen.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);
        return activity;
    }

    @Test
    public void theWeeksFiguresAndRecordsAreShown() throws Exception {
        RiskCheckStatisticActivity activity = open();

        // Index 0 is the info request, because it is the only request open() triggers.
        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("2024-05-06", request.param("startTime"));
        assertEquals("2024-05-12", request.param("endTime"));
        assertEquals("8", text(activity, R.id.tvCheckProjectNum));
        assertEquals("20", text(activity, R.id.tvCheckTaskNum));
        // The rate arrives as the bare string "40", and the screen adds the percent sign: "40"
        // becomes "40%".
        assertEquals("40%", text(activity, R.id.tvCheckCompleteRate));
        // The expected row text joins the row's visible texts with "|": a 1-based position of 1,
        // then riskPart, ownerName, and the 详情 label.
        assertEquals("1|储罐区|张三|详情", texts(row(activity.findViewById(R.id.rvList), 0)));
    }

    @Test
    public void aRecordOpensItsDetail() throws Exception {
        RiskCheckStatisticActivity activity = open();

        row(activity.findViewById(R.id.rvList), 0).findViewById(R.id.tv_details).performClick();

        // The detail screen gets the whole record as the parcelable extra "recordDto", so checking
        // one field shows the tapped row's record was passed on.
        RecordDto record = started(activity, RiskDetailStatisticActivity.class).getParcelableExtra("recordDto");
        assertEquals("储罐区", record.getRiskPart());
    }

    @Test
    public void aPickedDepartmentReplacesTheRecords() throws Exception {
        RiskCheckStatisticActivity activity = open();
        // This reply is registered only now, so the list path answers the department pick and not
        // the first load.
        standIn.answer("/app/forecast/list-danger-investigation-record", 200,
                "{\"code\":\"1\",\"data\":{\"items\":[{\"riskPart\":\"泵房\",\"ownerName\":\"李四\"},{\"riskPart\":\"仓库\"}]}}");

        // The live activity receives the pick through the default EventBus and reloads its records
        // for department "d5".
        EventBus.getDefault().post(new SelectDepartmentEvent("d5", "二车间"));

        RecyclerView list = activity.findViewById(R.id.rvList);
        // Two items replacing one shows the list was swapped rather than appended to; 1 + 2 would
        // give 3.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        StandInServer.Recorded request = standIn.server.requests().stream()
                .filter(r -> r.path.equals("/app/forecast/list-danger-investigation-record")).findFirst().get();
        assertEquals("d5", request.param("departmentId"));
        // A nextPageToken of "1" shows that a new department restarts paging at the first page.
        assertEquals("1", request.param("nextPageToken"));
        assertEquals("二车间", text(activity, R.id.tvChangeDepartment));
    }
}
