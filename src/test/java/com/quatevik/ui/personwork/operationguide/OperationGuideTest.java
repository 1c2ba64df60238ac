/*
 * Loads a guide tree answer into OperationGuideListActivity and follows it. A guide row opens
 * ShowDocumentActivity with its file. A department row opens OperationGuideChildListActivity,
 * whose breadcrumbs in linearDeparts grow as departments are entered and shrink back when one is
 * clicked. The tree holds 安全部 with one guide, its child 一车间 with no guides, and under that 一班 with
 * nothing. tearDown clears sticky EventBus events so none carries into the next test.
 */
package com.quatevik.ui.personwork.operationguide;

import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.library.ui.ShowDocumentActivity;
import com.library.utils.SpUtils;
import com.quatevik.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** 作业指南: the guide tree of my department, walked department by department, documents opened. */
@RunWith(RobolectricTestRunner.class)
public class OperationGuideTest {
    private static final String TREE = "{\"code\":\"1\",\"data\":[{\"departmentName\":\"安全部\","
            + "\"sopGuideList\":[{\"id\":\"g1\",\"title\":\"动火作业指南\",\"guidePath\":\"http://files/hot.pdf\"}],"
            + "\"child\":[{\"departmentName\":\"一车间\",\"sopGuideList\":[],\"child\":[{\"departmentName\":\"一班\"}]}]}]}";

    @Rule
    public StandIn standIn = new StandIn();

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    private OperationGuideListActivity open() throws Exception {
        SpUtils.Companion.setString("department_id", "d9");
        standIn.answer("/app/sop/tree-sop-guide", 200, TREE);
        OperationGuideListActivity activity = Robolectric.buildActivity(OperationGuideListActivity.class).setup().get();
        // The list gets its adapter only once the tree answer is bound, so this is the wait for
        // the load.
        StandIn.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rvList)).getAdapter() != null);
        return activity;
    }

    @Test
    public void aGuideDocumentOpensInTheDocumentScreen() throws Exception {
        OperationGuideListActivity activity = open();
        assertEquals("d9", standIn.server.requests().get(0).param("departmentId"));
        // The whole tree for department d9 is asked for in one page of 1000.
        assertEquals("1000", standIn.server.requests().get(0).param("pageSize"));

        // Row 0 is 安全部's own guide, listed before its child department.
        row(activity.findViewById(R.id.rvList), 0).performClick();

        Intent document = started(activity, ShowDocumentActivity.class);
        assertEquals("http://files/hot.pdf", document.getStringExtra("fileUrl"));
        assertEquals("动火作业指南", document.getStringExtra("fileName"));
    }

    @Test
    public void aDepartmentOpensWithABreadcrumbThatLeadsBack() throws Exception {
        OperationGuideListActivity activity = open();
        // Row 1 is the child department 一车间.
        row(activity.findViewById(R.id.rvList), 1).performClick();
        Intent next = started(activity, OperationGuideChildListActivity.class);
        assertEquals("安全生产作业指南", next.getStringExtra("card_title"));

        // Built from the intent the list screen started, so it opens on 一车间 with one child row.
        OperationGuideChildListActivity child = Robolectric.buildActivity(OperationGuideChildListActivity.class, next).setup().get();
        ViewGroup crumbs = child.findViewById(R.id.linearDeparts);
        RecyclerView list = child.findViewById(R.id.rvList);
        assertEquals("一车间", texts(crumbs));
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        // Entering 一班 adds a second crumb. With no guides or children, it shows the empty view.
        assertEquals("一车间|->一班", texts(crumbs));
        assertEquals(View.VISIBLE, child.findViewById(R.id.llEmpty).getVisibility());
        // Pending main-looper work is run before the crumb is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the first crumb goes back to 一车间: the second crumb goes, and the list is no
        // longer empty.
        crumbs.getChildAt(0).performClick();
        assertEquals("一车间", texts(crumbs));
        assertEquals(View.GONE, child.findViewById(R.id.llEmpty).getVisibility());
    }
}
