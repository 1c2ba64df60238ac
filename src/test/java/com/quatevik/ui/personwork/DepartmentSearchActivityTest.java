/*
 * Runs DepartmentSearchActivity in three modes set by its starting intent. With no extras, a tap
 * opens a person's details; pageType 2 with isFromTicket hands the chosen person back; pageType 4
 * searches departments. search registers the reply, types the keyword and fires the IME search
 * action, then waits for one result. Catcher records the event a tap posts, and LitePal backs the
 * recent lists read through DbUtil.
 */
package com.quatevik.ui.personwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.db.DbUtil;
import com.quatevik.event.SelectDepartmentEvent;
import com.quatevik.event.StaffCheckedEvent;
import com.quatevik.ui.taskcenter.UserInfoDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandIn;
import server.StandInServer;

/** Searching people (or departments) by name; what a tap does depends on who opened the search. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentSearchActivityTest {
    /**
     * The reply holds one item with a person id and name plus a department id and name; the
     * department mode reads the same item, so its id and name become the picked department's.
     */
    private static final String FOUND = "{\"code\":\"1\",\"data\":{\"items\":["
            + "{\"id\":\"u9\",\"name\":\"王五\",\"departmentId\":\"d3\",\"departmentName\":\"设备部\"}]}}";

    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Each test instance gets a new Catcher, registered in setUp and unregistered in tearDown, so
     * events from one test never reach another test's list.
     */
    private final Catcher catcher = new Catcher();

    public static class Catcher {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(StaffCheckedEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(SelectDepartmentEvent event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() {
        // LitePal is initialised before the screen is built so that the recent-user and
        // recent-department records can be written and read.
        LitePal.initialize(RuntimeEnvironment.getApplication());
        SpUtils.Companion.setString("company_id", "c1");
        EventBus.getDefault().register(catcher);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(catcher);
    }

    private DepartmentSearchActivity search(Intent intent, String path, String keyword) throws Exception {
        standIn.answer(path, 200, FOUND);
        DepartmentSearchActivity activity = Robolectric.buildActivity(DepartmentSearchActivity.class, intent).setup().get();
        TextView box = activity.findViewById(R.id.cetText);
        box.setText(keyword);
        // Firing the IME search action is what starts the request once the keyword is set.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The helper waits until the adapter holds the single result and the list view exists
        // before any row is read.
        StandIn.waitFor(() -> activity.mTeamAdapter.getItemCount() == 1 && activity.findViewById(R.id.rvSearchList) != null);
        return activity;
    }

    private static RecyclerView list(DepartmentSearchActivity activity) {
        return activity.findViewById(R.id.rvSearchList);
    }

    @Test
    public void aFoundPersonOpensTheirDetails() throws Exception {
        DepartmentSearchActivity activity = search(new Intent(), "/app/department/list-users-by-name", "王");

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("c1", request.param("companyId"));
        assertEquals("王", request.param("keyword"));
        // ScreenRows.texts gives the row's texts joined by "|": the person's name, then the
        // department name.
        assertEquals("王五|设备部", ScreenRows.texts(ScreenRows.row(list(activity), 0)));

        ScreenRows.row(list(activity), 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u9", next.getStringExtra("userId"));
    }

    @Test
    public void pickingForATicketHandsThePersonBackAndRemembersThem() throws Exception {
        // choose_code 7 must come back unchanged as the event's chooseCode.
        Intent intent = new Intent().putExtra("pageType", 2).putExtra("isFromTicket", true).putExtra("choose_code", 7);
        DepartmentSearchActivity activity = search(intent, "/app/department/list-users-by-name", "王");

        ScreenRows.row(list(activity), 0).performClick();

        StaffCheckedEvent picked = (StaffCheckedEvent) catcher.events.get(0);
        assertEquals("u9", picked.getCheckedStaff().getId());
        assertEquals("d3", picked.getCheckedDeparment().getId());
        assertEquals("设备部", picked.getDepartmentName());
        assertEquals(7, picked.getChooseCode());
        // The pick is also saved as the most recent ticket user before the screen finishes.
        assertEquals("王五", DbUtil.INSTANCE.getRecentTicketUsers(5).get(0).getUserName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDepartmentSearchReturnsTheDepartment() throws Exception {
        DepartmentSearchActivity activity = search(new Intent().putExtra("pageType", 4), "/app/department/page", "设备");

        // pageType 4 switches the hint and sends the request to the department page path, with
        // nextPageToken 1 and the keyword.
        assertEquals("输入您要搜索的部门", ((TextView) activity.findViewById(R.id.cetText)).getHint().toString());
        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("1", request.param("nextPageToken"));
        assertEquals("设备", request.param("keyword"));

        ScreenRows.row(list(activity), 0).performClick();

        SelectDepartmentEvent picked = (SelectDepartmentEvent) catcher.events.get(0);
        assertEquals("u9", picked.getId());
        assertEquals("王五", picked.getName());
        assertEquals("王五", DbUtil.INSTANCE.getRecentDepartments(5).get(0).getUserName());
        assertTrue(activity.isFinishing());
    }
}
