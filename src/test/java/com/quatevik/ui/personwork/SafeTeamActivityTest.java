/*
 * Checks the staff tree screen and the department screen it leads to. open() queues one tree
 * answer and waits for the list adapter. The same TREE string also serves as the cached copy under
 * the "Department" key, to show that the screen then skips the server. The department test builds
 * DepartmentActivity from the intent the team screen started, so what the team screen hands over
 * is what that screen shows.
 */
package com.quatevik.ui.personwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.ui.taskcenter.UserInfoDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** 安全团队: the company's staff tree, walked department by department with a breadcrumb. */
@RunWith(RobolectricTestRunner.class)
public class SafeTeamActivityTest {
    /**
     * Root 总公司 holds 张三 and the department 安全部. 安全部 holds 李四 and the department 一班, which has no
     * users, so the company counts 2 people and 安全部 counts 1.
     */
    private static final String TREE = "{\"id\":\"root\",\"name\":\"总公司\",\"user\":[{\"id\":\"u1\",\"name\":\"张三\",\"departmentName\":\"总公司\"}],"
            + "\"children\":[{\"id\":\"d1\",\"name\":\"安全部\",\"user\":[{\"id\":\"u2\",\"name\":\"李四\"}],"
            + "\"children\":[{\"id\":\"d2\",\"name\":\"一班\"}]}]}";

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() {
        // company_id is sent as companyId, and company_name becomes the top title.
        SpUtils.Companion.setString("company_id", "c1");
        SpUtils.Companion.setString("company_name", "示例化工");
        SpUtils.Companion.setString("Department", "");
    }

    @After
    public void tearDown() {
        // Sticky events stay in the default EventBus across tests, so they are removed to keep one
        // test's posts out of the next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private SafeTeamActivity open() throws Exception {
        standIn.answer("/app/department/get-department-person-tree", 200, "{\"code\":\"1\",\"data\":" + TREE + "}");
        SafeTeamActivity activity = Robolectric.buildActivity(SafeTeamActivity.class).setup().get();
        // The adapter is set only after the tree answer is handled.
        StandIn.waitFor(() -> activity.rvList.getAdapter() != null);
        return activity;
    }

    @Test
    public void theTreeFromTheServerListsPeopleThenDepartments() throws Exception {
        SafeTeamActivity activity = open();

        assertEquals("c1", standIn.server.requests().get(0).param("companyId"));
        assertEquals("示例化工", activity.tvTopTitle.getText().toString());
        // People are counted through the whole tree: 张三 plus 李四 gives 2人.
        assertEquals("2人", activity.tvTopTitleCount.getText().toString());
        // The root's own people come before its child departments: row 0 is 张三, row 1 is 安全部.
        assertEquals("张三|总公司", ScreenRows.texts(ScreenRows.row(activity.rvList, 0)));
        assertEquals("安全部|1人", ScreenRows.texts(ScreenRows.row(activity.rvList, 1)));

        ScreenRows.row(activity.rvList, 0).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("u1", user.getStringExtra("userId"));
    }

    @Test
    public void aCachedTreeIsShownWithoutAskingTheServer() throws Exception {
        SpUtils.Companion.setString("Department", TREE);
        SafeTeamActivity activity = Robolectric.buildActivity(SafeTeamActivity.class).setup().get();

        // One person and one department are read from the cache, and no request is recorded.
        assertEquals(2, activity.rvList.getAdapter().getItemCount());
        assertTrue(standIn.server.requests().isEmpty());
    }

    @Test
    public void aDepartmentOpensWithABreadcrumbThatLeadsBack() throws Exception {
        SafeTeamActivity team = open();
        ScreenRows.row(team.rvList, 1).performClick();
        Intent next = shadowOf(team).getNextStartedActivity();
        assertEquals(DepartmentActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is passed on unchanged, so DepartmentActivity opens with what the
        // team screen gave it.
        DepartmentActivity department = Robolectric.buildActivity(DepartmentActivity.class, next).setup().get();
        assertEquals("安全部", ScreenRows.texts(department.linearDeparts));
        // 李四 has no department name, so texts() yields just 李四; the appended bar makes the
        // comparison read like the other rows.
        assertEquals("李四|", ScreenRows.texts(ScreenRows.row(department.rvList, 0)) + "|");
        assertEquals("一班|0人", ScreenRows.texts(ScreenRows.row(department.rvList, 1)));

        ScreenRows.row(department.rvList, 1).performClick();
        // Entering 一班 adds a breadcrumb step, and because 一班 has no people or departments the
        // empty view is shown.
        assertEquals("安全部|->一班", ScreenRows.texts(department.linearDeparts));
        assertEquals(0, department.rvList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, department.llEmpty.getVisibility());

        ((ViewGroup) department.linearDeparts).getChildAt(0).performClick();
        // Tapping the first breadcrumb step goes back to 安全部 with its two rows and hides the empty
        // view.
        assertEquals("安全部", ScreenRows.texts(department.linearDeparts));
        assertEquals(2, department.rvList.getAdapter().getItemCount());
        assertEquals(View.GONE, department.llEmpty.getVisibility());
    }
}
