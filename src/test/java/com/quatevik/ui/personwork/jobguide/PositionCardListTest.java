/*
 * Checks the two ways to reach a position's card. JobCardListActivity loads one department's card
 * tree for the current year, and PositionSearchActivity searches positions by keyword. Both are
 * launched through their companion starters on a plain host. The request sent to the local server
 * is checked field by field, and a row click is followed with ScreenRows.started to the screen it
 * opens.
 */
package com.quatevik.ui.personwork.jobguide;

import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.text;
import static com.quatevik.ui.personwork.ScreenRows.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.ui.personwork.JobCardChildListActivity;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** The card lists of the position guide: by department and by search. */
@RunWith(RobolectricTestRunner.class)
public class PositionCardListTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() {
        // These two values are sent as departmentId and mgrCode in the card list request.
        SpUtils.Companion.setString("department_id", "d9");
        SpUtils.Companion.setInt("user_role_code", 3);
    }

    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aCardListShowsPositionsThenDepartments() throws Exception {
        // The answer holds one position under riskChildren and one child department under
        // children.
        standIn.answer("/app/position/list-position-management-risk", 200, "{\"code\":\"1\",\"data\":{\"id\":\"d9\",\"name\":\"安全部\","
                + "\"riskChildren\":[{\"id\":\"12\",\"positionName\":\"操作工\",\"departmentName\":\"一车间\"}],"
                + "\"children\":[{\"id\":\"d1\",\"name\":\"一车间\",\"riskChildren\":[{\"id\":\"13\"}]}]}}");
        Activity host = host();
        // The type 1 and title passed here come back as the type request parameter and the screen
        // title.
        JobCardListActivity.Companion.toJobCardListActivity(host, 1, "岗位风险告知卡");
        JobCardListActivity activity = Robolectric.buildActivity(JobCardListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        StandIn.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rvList)).getAdapter() != null);
        RecyclerView list = activity.findViewById(R.id.rvList);

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("d9", request.param("departmentId"));
        assertEquals("3", request.param("mgrCode"));
        assertEquals("1", request.param("type"));
        // The expected year is read from Calendar at assert time, matching what the screen reads
        // when it builds the request.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), request.param("year"));
        assertEquals("岗位风险告知卡", text(activity, R.id.tvTopTitle));
        // Positions come first: row 0 shows positionName and departmentName joined by |, and the
        // child department follows as row 1.
        assertEquals("操作工|一车间", texts(row(list, 0)));

        row(list, 0).performClick();
        Intent risk = started(activity, JobRiskListActivity.class);
        // A position row opens JobRiskListActivity, with the string id 12 carried as a long extra.
        assertEquals(12L, risk.getLongExtra("id", 0));
        row(list, 1).performClick();
        // A department row opens JobCardChildListActivity instead of the risk list.
        started(activity, JobCardChildListActivity.class);
    }

    @Test
    public void searchingPositionsAsksWithTheKeyword() throws Exception {
        standIn.answer("/app/position/list-position-manage-risk-name", 200,
                "{\"code\":\"1\",\"data\":[{\"id\":\"21\",\"positionName\":\"焊工\",\"departmentName\":\"维修班\"}]}");
        Activity host = host();
        PositionSearchActivity.Companion.toPositionSearchActivity(host, 2);
        PositionSearchActivity activity = Robolectric.buildActivity(PositionSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvSearchList);
        EditText keyword = activity.findViewById(R.id.cetText);
        keyword.setText("焊");
        // The search is triggered through the editor's search action after the keyword is set.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("焊", request.param("keyword"));
        // The type 2 given to the starter is forwarded as the type parameter.
        assertEquals("2", request.param("type"));
        row(list, 0).performClick();
        // The result row opens the risk list titled with the position's name.
        assertEquals("焊工", started(activity, JobRiskListActivity.class).getStringExtra("title"));
    }
}
