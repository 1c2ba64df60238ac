/*
 * Opens RiskRectifyStatisticActivity the way a caller would, through its companion launcher with a
 * start and an end date. It then checks how the danger-rectify answer is laid out: the totals, the
 * completion rate, a pie of completion terms and the record list. open builds that answer around a
 * records JSON fragment, so one helper covers a filled list, an empty array and a null items
 * value.
 */
package com.quatevik.ui.personwork.analysis;

import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.slices;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.bean.RecordDto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** 隐患整改情况: rectification figures, how fast they were done, and the records. */
@RunWith(RobolectricTestRunner.class)
public class RiskRectifyStatisticActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private RiskRectifyStatisticActivity open(String records) throws Exception {
        // finishRate arrives as a bare number string and the screen appends the percent sign.
        // termData entries become pie slices keyed by their days code.
        standIn.answer("/app/forecast/get-danger-rectify-info", 200, "{\"code\":\"1\",\"data\":{"
                + "\"dangerInvestigationRectifyDto\":{\"total\":9,\"finishTotal\":6,\"finishRate\":\"66\"},"
                + "\"termData\":[{\"days\":\"oneDays\",\"count\":\"4\"},{\"days\":\"eightToThirtyDays\",\"count\":\"2\"}],"
                + "\"recordDtoList\":{\"items\":" + records + "}}}");
        // The launcher needs a real Activity to start from. The intent it records carries the
        // dates, and the screen is then built from that intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RiskRectifyStatisticActivity.Companion.toRiskRectifyStatisticActivity(host, "2024-05-06", "2024-05-12");
        Intent intent = shadowOf(host).getNextStartedActivity();
        RiskRectifyStatisticActivity activity = Robolectric.buildActivity(RiskRectifyStatisticActivity.class, intent).setup().get();
        // The total appearing in tvCheckProjectNum marks that the whole answer has been bound.
        StandIn.waitFor(() -> text(activity, R.id.tvCheckProjectNum).equals("9"));
        return activity;
    }

    @Test
    public void theFiguresAndTheirTermsAreShown() throws Exception {
        RiskRectifyStatisticActivity activity = open("[{\"taskName\":\"更换阀门\",\"ownerName\":\"张三\",\"riskLevel\":4}]");

        // The end date given to the launcher reaches the request as the endTime parameter.
        assertEquals("2024-05-12", standIn.server.requests().get(0).param("endTime"));
        assertEquals("6", text(activity, R.id.tvCheckTaskNum));
        assertEquals("66%", text(activity, R.id.tvCheckCompleteRate));
        // Slices keep the answer's order, each shown as label=count, and only the two terms sent
        // appear.
        assertEquals("1日内完成=4|8~30日内完成=2", slices(activity.findViewById(R.id.pieChart)));

        row(activity.findViewById(R.id.rvList), 0).findViewById(R.id.tv_details).performClick();
        // The details tap hands the whole RecordDto over as a parcelable extra under recordDto.
        RecordDto record = started(activity, RiskRectifyDetailStatisticActivity.class).getParcelableExtra("recordDto");
        assertEquals("更换阀门", record.getTaskName());
    }

    @Test
    public void noRecordsShowTheEmptyText() throws Exception {
        // an empty list, and a records block without its items
        for (String records : new String[] {"[]", "null"}) {
            // Each case gets a fresh screen and falls back to the empty view with the list hidden.
            RiskRectifyStatisticActivity activity = open(records);

            assertEquals(View.VISIBLE, activity.findViewById(R.id.llEmpty).getVisibility());
            RecyclerView list = activity.findViewById(R.id.rvList);
            assertEquals(View.GONE, list.getVisibility());
        }
    }
}
