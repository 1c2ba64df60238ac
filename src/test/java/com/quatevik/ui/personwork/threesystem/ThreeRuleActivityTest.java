/*
 * Exercises the three-system home screen and its 更多 list. setUp stores a company id and answers
 * list-doc-category with five responsibility categories, two management categories and no manual
 * ones. Each group shows at most four rows, and 更多 appears only for a group that has more than
 * four. The tests capture each intent the screens start and build the next screen from it,
 * following the path from a group down to one category's documents.
 */
package com.quatevik.ui.personwork.threesystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.personwork.ThreeRuleSecondActivity;
import com.quatevik.ui.personwork.bean.ThreeRuleBean;
import com.quatevik.ui.personwork.threesystemdetail.ThreeRuleThirdActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** 三项制度: the three category groups from the server, four shown each, the rest behind 更多. */
@RunWith(RobolectricTestRunner.class)
public class ThreeRuleActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        SpUtils.Companion.setString("company_id", "c1");
        // Builds d1 to d5, named 责任1 to 责任5, each with a count equal to its number, so the fifth
        // row must show "5".
        StringBuilder duty = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            duty.append(i > 1 ? "," : "").append("{\"id\":\"d").append(i).append("\",\"categoryName\":\"责任").append(i)
                    .append("\",\"count\":").append(i).append("}");
        }
        standIn.answer("/app/document/list-doc-category", 200, "{\"code\":\"1\",\"data\":{\"responsibilityList\":["
                + duty + "],\"managementList\":[{\"id\":\"m1\",\"categoryName\":\"管理一\"},{\"id\":\"m2\",\"categoryName\":\"管理二\"}],"
                + "\"manualList\":[]}}");
    }

    private ThreeRuleActivity open() throws Exception {
        ThreeRuleActivity activity = Robolectric.buildActivity(ThreeRuleActivity.class).setup().get();
        RecyclerView duty = activity.findViewById(R.id.rvSafeDutyTeach);
        // All three groups come from one response, so waiting on the first list is enough.
        StandIn.waitFor(() -> duty.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void groupsShowFourEachAndMoreOnlyWhereThereAreMore() throws Exception {
        ThreeRuleActivity activity = open();

        assertEquals("c1", standIn.server.requests().get(0).param("companyId"));
        assertEquals("三项制度", ((TextView) activity.findViewById(R.id.tvTopTitle)).getText().toString());
        // Five responsibility categories are cut to four rows; two management ones show in full,
        // and the empty manual list gives zero rows.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rvSafeDutyTeach)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvSafeManageTeach)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvSafeOperateTeach)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMore1).getVisibility());
        // tvMore2 is hidden because the two management categories all fit within four.
        assertEquals(View.GONE, activity.findViewById(R.id.tvMore2).getVisibility());
        View row = ScreenRows.row(activity.findViewById(R.id.rvSafeManageTeach), 1);
        assertEquals("管理二", ScreenRows.text(row, R.id.tvName));
    }

    @Test
    public void tappingACategoryOpensItsDocuments() throws Exception {
        ThreeRuleActivity activity = open();

        ScreenRows.row(activity.findViewById(R.id.rvSafeManageTeach), 1).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreeRuleThirdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m2", next.getStringExtra("ownerId"));
        assertEquals("管理二", next.getStringExtra("threeRuleCategoryName"));
        // A management row sends categoryType 2, a responsibility row sends 1, and the documents
        // screen test uses 3.
        assertEquals(2, next.getIntExtra("categoryType", 0));
    }

    @Test
    public void moreListsTheWholeGroupAndItsRowsOpenDocuments() throws Exception {
        ThreeRuleActivity activity = open();

        activity.findViewById(R.id.tvMore1).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreeRuleSecondActivity.class.getName(), more.getComponent().getClassName());
        // 更多 passes the full list of five, not the four shown on the home screen.
        ArrayList<ThreeRuleBean.ResponsibilityListBean> all = more.getParcelableArrayListExtra("ThreeRuleList");
        assertEquals(5, all.size());

        // The second screen is built from the captured intent, so it sees exactly the list the
        // home screen sent.
        ThreeRuleSecondActivity second = Robolectric.buildActivity(ThreeRuleSecondActivity.class, more).setup().get();
        assertEquals("安全生产责任制", ((TextView) second.findViewById(R.id.tvTopTitle)).getText().toString());
        RecyclerView list = second.findViewById(R.id.rvRulesList);
        assertEquals(5, list.getAdapter().getItemCount());
        View last = ScreenRows.row(list, 4);
        assertEquals("责任5", ScreenRows.text(last, R.id.tv_rule_second_name));
        // Each category's count is shown as plain text next to its name.
        assertEquals("5", ScreenRows.text(last, R.id.tv_rule_second_count));

        last.performClick();
        Intent doc = shadowOf(second).getNextStartedActivity();
        assertEquals(ThreeRuleThirdActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals("d5", doc.getStringExtra("ownerId"));
        assertEquals(1, doc.getIntExtra("categoryType", 0));
    }
}
