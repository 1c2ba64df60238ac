/*
 * Checks the staff search screen. Each test stores a company id, queues an answer for the name
 * search, types 赵 and fires the keyboard search action, then waits for the adapter or for the
 * empty-state text. The first test also clicks a found person and checks that their id is passed
 * on to the details screen.
 */
package com.quatevik.ui.personwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.ui.taskcenter.UserInfoDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** Staff search: people of the company by name, each opening their details. */
@RunWith(RobolectricTestRunner.class)
public class StaffSearchActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void foundPeopleAreListedAndOpenTheirDetails() throws Exception {
        SpUtils.Companion.setString("company_id", "c1");
        standIn.answer("/app/department/list-users-by-name", 200, "{\"code\":\"1\",\"data\":{\"items\":["
                + "{\"id\":\"u1\",\"name\":\"赵六\",\"departmentName\":\"生产部\"},{\"id\":\"u2\",\"name\":\"赵七\"}]}}");
        StaffSearchActivity activity = Robolectric.buildActivity(StaffSearchActivity.class).setup().get();
        TextView box = activity.findViewById(R.id.cetText);
        box.setText("赵");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both conditions are needed: the adapter must hold both people, and the list view must
        // exist before its rows are read.
        StandIn.waitFor(() -> activity.mTeamAdapter.getItemCount() == 2 && activity.findViewById(R.id.rvSearchList) != null);

        // The typed text is sent as keyword.
        assertEquals("赵", standIn.server.requests().get(0).param("keyword"));
        RecyclerView list = activity.findViewById(R.id.rvSearchList);
        // 赵六 has a department name, so his row shows both texts; 赵七 has none.
        assertEquals("赵六|生产部", ScreenRows.texts(ScreenRows.row(list, 0)));
        // Clicking the second row passes 赵七's id, u2.
        ScreenRows.row(list, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u2", next.getStringExtra("userId"));
    }

    @Test
    public void anAnswerWithoutItemsShowsTheEmptyState() throws Exception {
        SpUtils.Companion.setString("company_id", "c1");
        // An answer whose data has no items must still end in the empty state.
        standIn.answer("/app/department/list-users-by-name", 200, "{\"code\":\"1\",\"data\":{}}");
        StaffSearchActivity activity = Robolectric.buildActivity(StaffSearchActivity.class).setup().get();
        TextView box = activity.findViewById(R.id.cetText);
        box.setText("赵");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty-state text is looked for in the whole window's view tree.
        StandIn.waitFor(() -> ScreenRows.withText(activity.getWindow().getDecorView(), "暂无数据") != null);

        assertEquals(0, activity.mTeamAdapter.getItemCount());
    }
}
