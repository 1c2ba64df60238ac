/*
 * The tests open the warning screen with replies for the year's weeks, the weekly company scores
 * and the weekly analysis. They check that the last week listed is the one shown, with its score
 * turned into a warning level, and that its dates are passed on to a situation screen. The screen
 * makes these requests in order, starting with the week list. open() waits until both the score
 * and the analysis text appear, because they come from separate replies.
 */
package com.quatevik.ui.personwork.analysis;

import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quatevik.R;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** 预测预警: this week's company score as a warning level, its analysis, and the week's reports. */
@RunWith(RobolectricTestRunner.class)
public class SafetyProductionWarnningActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The three replies are registered before the activity is built, because it requests all of
     * them on start with no intent extras.
     */
    private SafetyProductionWarnningActivity open() throws Exception {
        standIn.answer("/app/basic/list-year-weeks", 200, "{\"code\":\"1\",\"data\":["
                + "{\"week\":18,\"startDate\":\"2024-04-29\",\"endDate\":\"2024-05-05\"},"
                + "{\"week\":19,\"startDate\":\"2024-05-06\",\"endDate\":\"2024-05-12\"}]}");
        // The scores are keyed by week number, so week 19's 420 must be matched to the week chosen
        // from the week list.
        standIn.answer("/app/customize/list-company-score", 200, "{\"code\":\"1\",\"data\":["
                + "{\"week\":18,\"score\":100},{\"week\":19,\"score\":420}]}");
        standIn.answer("/app/customize/list-weekly-analysis", 200, "{\"code\":\"1\",\"data\":"
                + "{\"major\":\"2\",\"general\":\"5\",\"content_a\":\"true\"}}");
        SafetyProductionWarnningActivity activity = Robolectric.buildActivity(SafetyProductionWarnningActivity.class).setup().get();
        // Waiting only on the score could let assertions run before the analysis reply is applied,
        // so both conditions are polled.
        StandIn.waitFor(() -> text(activity, R.id.tvWarnningNumber).equals("420")
                && text(activity, R.id.tvAnalysis).length() > 0);
        return activity;
    }

    @Test
    public void theLatestWeeksScoreGivesTheWarningLevel() throws Exception {
        SafetyProductionWarnningActivity activity = open();

        // The week list is requested for the device's current year, not for a year taken from the
        // replies.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        StandInServer.Recorded weeks = standIn.server.requests().get(0);
        assertEquals("/app/basic/list-year-weeks", weeks.path);
        assertEquals(year, weeks.param("year"));
        // The last entry, week 19, is the one chosen, and its dates are laid out as "第19周 (start
        // -  end)" with two spaces on each side of the dash.
        assertEquals("第19周 (2024-05-06  -  2024-05-12)", text(activity, R.id.tvChangeCurrentWeek));
        // A score of 420 gives the 注意 status, along with the attention background drawable.
        assertEquals("注意", text(activity, R.id.tvWarnningStatusName));
        assertEquals(R.drawable.bg_warnning_attention,
                shadowOf(activity.findViewById(R.id.rlWarnningMsg).getBackground()).getCreatedFromResId());
        // The analysis text is built from the major and general counts: "2" and "5" appear as
        // 重大隐患2项 and 一般隐患5项.
        assertTrue(text(activity, R.id.tvAnalysis).startsWith("1.共排查出重大隐患2项，一般隐患5项"));
        assertTrue(text(activity, R.id.tvSuggestion).startsWith("1.隐患排查、整改的全过程管理"));
    }

    @Test
    public void aSituationOpensWithTheWeeksDates() throws Exception {
        SafetyProductionWarnningActivity activity = open();

        // The check-situation entry opens the check statistics screen with the selected week's
        // start and end dates as extras.
        activity.findViewById(R.id.linearCheckSituation).performClick();

        Intent next = started(activity, RiskCheckStatisticActivity.class);
        assertEquals("2024-05-06", next.getStringExtra("selectedStartDate"));
        assertEquals("2024-05-12", next.getStringExtra("selectedEndDate"));
    }
}
