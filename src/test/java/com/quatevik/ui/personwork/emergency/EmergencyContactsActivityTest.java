/*
 * Checks the emergency contacts screen, whose two tabs are InnerContactsFragment instances told
 * apart by the "taskStatus" argument, "inner" or "outer". One canned answer serves both tabs' list
 * requests. The test waits until each tab's list holds the one team, then checks that the two
 * requests asked for categories 0 and 1, page 1, size 15. Inner rows show the leader's phone with
 * a call button and fold their details open on a tap; outer rows hide the phone block and show
 * their details from the start.
 */
package com.quatevik.ui.personwork.emergency;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.widget.MyItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** 应急通讯录: emergency teams of the company (inner tab) and outside resources (outer tab). */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactsActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Finds a tab by its argument rather than its position, and throws if no fragment carries that
     * status.
     */
    private static RecyclerView list(EmergencyContactsActivity activity, String status) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof InnerContactsFragment && status.equals(f.getArguments().getString("taskStatus"))) {
                return f.getView().findViewById(R.id.rvList);
            }
        }
        throw new AssertionError("no tab " + status);
    }

    private static String right(View row, int id) {
        return ((MyItemView) row.findViewById(id)).getRightText();
    }

    @Test
    public void bothTabsListTheirTeamsAndInnerCardsFoldOpen() throws Exception {
        standIn.answer("/app/emergency/list-emergency-communication", 200, "{\"code\":\"1\",\"data\":{\"totalPage\":1,"
                + "\"data\":[{\"teamName\":\"消防救援队\",\"teamLeaderName\":\"钱十\",\"teamLeaderMobile\":\"13600000000\","
                + "\"isAble\":1,\"emergencyEven\":\"火灾\",\"teamDesc\":\"24小时值守\"}]}}");
        EmergencyContactsActivity activity = Robolectric.buildActivity(EmergencyContactsActivity.class).setup().get();
        // while loading, the status layout stands in for the list
        StandIn.waitFor(() -> list(activity, "inner") != null && list(activity, "outer") != null
                && list(activity, "inner").getAdapter().getItemCount() == 1
                && list(activity, "outer").getAdapter().getItemCount() == 1);

        List<String> categories = new ArrayList<>();
        for (StandInServer.Recorded r : standIn.server.requests()) {
            // Every request must ask for the first page of 15; only the category differs between
            // the tabs.
            categories.add(r.param("category"));
            assertEquals("1", r.param("pageNo"));
            assertEquals("15", r.param("pageSize"));
        }
        // The tabs may send their requests in either order, so the categories are sorted; "[0, 1]"
        // means exactly one request per category.
        Collections.sort(categories);
        assertEquals("[0, 1]", categories.toString());

        View inner = ScreenRows.row(list(activity, "inner"), 0);
        assertEquals("消防救援队", right(inner, R.id.tv_team_name));
        assertEquals("钱十", right(inner, R.id.tv_leader_name));
        assertEquals("13600000000", ScreenRows.text(inner, R.id.tv_phone));
        assertEquals(View.VISIBLE, inner.findViewById(R.id.tv_call_leader).getVisibility());
        // Inner cards start folded, and tapping the phone block unfolds the details and switches
        // the label to 收起.
        assertEquals(View.GONE, inner.findViewById(R.id.layout_item).getVisibility());
        inner.findViewById(R.id.layout_phone).performClick();
        assertEquals(View.VISIBLE, inner.findViewById(R.id.layout_item).getVisibility());
        assertEquals("收起", ScreenRows.text(inner, R.id.tv_switch));

        View outer = ScreenRows.row(list(activity, "outer"), 0);
        // The outer card has no phone block and its details are shown unfolded, with emergencyEven
        // as the event text.
        assertEquals(View.GONE, outer.findViewById(R.id.layout_phone).getVisibility());
        assertEquals(View.VISIBLE, outer.findViewById(R.id.layout_item).getVisibility());
        assertEquals("火灾", right(outer, R.id.tv_emergency_event));
    }
}
