/*
 * Exercises three pickers that load a tree from the server and report the pick on the default
 * EventBus: SelectDepartmentActivity, SelectPersonListActivity and SelectManagerListActivity. The
 * test class registers itself in setUp and collects every posted event in events, so assertions
 * read the first entry after a click. tearDown unregisters it so later tests do not deliver into
 * this instance. setUp also stores department and company ids in SpUtils, and the pickers send
 * these as request parameters. Picks are saved as recent entries through DbUtil: one test reads
 * them back and another seeds one so the recent list appears without any tree request.
 */
package com.quatevik.ui.personwork.jobguide;

import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.bean.Departments;
import com.quatevik.db.DbUtil;
import com.quatevik.event.MultipleSelectedEvent;
import com.quatevik.event.SelectDepartmentEvent;
import com.quatevik.event.SelectDepartmentListEvent;
import com.quatevik.ui.personwork.bean.NextExeUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** The department and person pickers: a tree from the server, recent picks, and the picked result. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    private static final String DEPTS = "/app/department/get-depts-by-deptid";
    /**
     * TREE is a root with two children: collapsed it is one row, and expanding the root adds the
     * two child rows after it.
     */
    private static final String TREE = "{\"code\":\"1\",\"data\":{\"id\":\"root\",\"name\":\"总公司\","
            + "\"children\":[{\"id\":\"d1\",\"name\":\"一车间\"},{\"id\":\"d2\",\"name\":\"二车间\"}]}}";

    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Shared by all three subscriber methods, so each test checks its event type by casting
     * events.get(0).
     */
    public final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(SelectDepartmentEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(MultipleSelectedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(SelectDepartmentListEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        SpUtils.Companion.setInt("user_role_code", 2);
        // department_id d9 becomes the deptId of the department tree request, and company_id c1
        // becomes the companyId of the person tree request, as the tests assert.
        SpUtils.Companion.setString("department_id", "d9");
        SpUtils.Companion.setString("company_id", "c1");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Waits until rvDepartment has an adapter, so row lookups run only once the tree is bound.
     */
    private static RecyclerView tree(Activity activity) throws Exception {
        RecyclerView tree = activity.findViewById(R.id.rvDepartment);
        StandIn.waitFor(() -> tree.getAdapter() != null);
        return tree;
    }

    @Test
    public void aPickedDepartmentIsPostedRememberedAndCloses() throws Exception {
        standIn.answer(DEPTS, 200, TREE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectDepartmentActivity.Companion.toSelectDepartmentActivity(host, true);
        SelectDepartmentActivity activity = Robolectric.buildActivity(SelectDepartmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView tree = tree(activity);
        assertEquals("d9", standIn.server.requests().get(0).param("deptId"));

        // Clicking the root row expands it from one row to three: root, 一车间 and 二车间, so index 2 is
        // the second child.
        row(tree, 0).performClick();
        assertEquals(3, tree.getAdapter().getItemCount());
        assertEquals("二车间", texts(row(tree, 2)));
        // Checking a department's box here posts SelectDepartmentEvent, saves the pick and
        // finishes the screen, with no submit button involved.
        row(tree, 2).findViewById(R.id.checkbox).performClick();

        SelectDepartmentEvent picked = (SelectDepartmentEvent) events.get(0);
        assertEquals("d2", picked.getId());
        assertEquals("二车间", picked.getName());
        // The pick is stored with the department id in the userId field of the recent entry.
        assertEquals("d2", DbUtil.INSTANCE.getRecentDepartments(10).get(0).getUserId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecentDepartmentIsPickedWithoutTheTree() throws Exception {
        // No server answer is set: the recent section is built from this saved entry alone.
        DbUtil.INSTANCE.saveRecentDepartment(new NextExeUser("d7", "仓储部", "", true));
        // Built without an Intent, so none of the starter's extras are present.
        SelectDepartmentActivity activity = Robolectric.buildActivity(SelectDepartmentActivity.class).setup().get();
        RecyclerView recent = activity.findViewById(R.id.rvRecentSelect);

        // The recent section is visible because one saved entry exists.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llRecentSelect).getVisibility());
        // The recent row's box has the id checkBox, unlike checkbox in the tree rows.
        row(recent, 0).findViewById(R.id.checkBox).performClick();

        assertEquals("d7", ((SelectDepartmentEvent) events.get(0)).getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkedPeopleAreSubmittedTogether() throws Exception {
        // Person tree: a root with two users, which expanding the root shows as rows 1 and 2.
        standIn.answer("/app/department/get-department-person-tree", 200, "{\"code\":\"1\",\"data\":{\"id\":\"root\",\"name\":\"总公司\","
                + "\"user\":[{\"id\":\"u1\",\"name\":\"张三\"},{\"id\":\"u2\",\"name\":\"李四\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // From flag 5 and an empty preselected list; the flag comes back unchanged in
        // MultipleSelectedEvent.
        SelectPersonListActivity.Companion.toActivity(host, true, 5, new ArrayList<>());
        SelectPersonListActivity activity = Robolectric.buildActivity(SelectPersonListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView tree = tree(activity);
        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("c1", request.param("companyId"));

        // Checking a person only collects it; btnSubmit then posts every checked person in one
        // event.
        row(tree, 0).performClick();
        ((CheckBox) row(tree, 2).findViewById(R.id.checkbox)).performClick();
        activity.findViewById(R.id.btnSubmit).performClick();

        MultipleSelectedEvent picked = (MultipleSelectedEvent) events.get(0);
        assertEquals(5, (int) picked.getFromFlag());
        // Only 李四 at row 2 was checked, so exactly one user is submitted.
        assertEquals(1, picked.getNextExeUsers().size());
        assertEquals("李四", picked.getNextExeUsers().get(0).getUserName());
        // Submitted people are also saved as recent ticket users, keyed by their user id u2.
        assertEquals("u2", DbUtil.INSTANCE.getRecentTicketUsers(10).get(0).getUserId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkedLeafDepartmentsAreReturnedAsAList() throws Exception {
        standIn.answer(DEPTS, 200, TREE);
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), SelectManagerListActivity.class);
        // d1 is passed in as already chosen, so its box starts checked once the tree is expanded.
        intent.putParcelableArrayListExtra("managerList", new ArrayList<>(Arrays.asList(
                new Departments("d1", "一车间", true, new ArrayList<>()))));
        SelectManagerListActivity activity = Robolectric.buildActivity(SelectManagerListActivity.class, intent).setup().get();
        RecyclerView tree = tree(activity);
        assertEquals("d9", standIn.server.requests().get(0).param("deptId"));

        row(tree, 0).performClick();
        assertTrue(((CheckBox) row(tree, 1).findViewById(R.id.checkbox)).isChecked());
        // Checking d2 adds it to the preselected d1, giving two departments.
        row(tree, 2).findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.btnSubmit).performClick();

        List<Departments> picked = ((SelectDepartmentListEvent) events.get(0)).getList();
        // The returned list keeps the preselected d1 first and the newly checked 二车间 after it.
        assertEquals(2, picked.size());
        assertEquals("d1", picked.get(0).getId());
        assertEquals("二车间", picked.get(1).getName());
    }
}
