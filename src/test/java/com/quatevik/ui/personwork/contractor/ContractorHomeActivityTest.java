/*
 * Checks the contractor home screen, which loads the contractor record, its papers and its
 * employees in three requests and splits them across two fragment tabs. open() queues all three
 * answers, launches through the companion launcher with a title and contractor key "k1", and waits
 * until all three requests are recorded and the paper list on the info tab is visible. view()
 * finds a tab's root view by fragment class, and right() reads a MyItemView's right-hand text.
 * Together they let the tests assert on what each tab shows.
 */
package com.quatevik.ui.personwork.contractor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.widget.MyItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** One contractor: its basic information and papers on one tab, its employees on the other. */
@RunWith(RobolectricTestRunner.class)
public class ContractorHomeActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private ContractorHomeActivity open() throws Exception {
        // bizScope and the license URL are empty on purpose; the first test expects the
        // business-scope box and the live-images block to be hidden for them.
        standIn.answer("/app/contractor/get", 200, "{\"code\":\"1\",\"data\":{\"contractorName\":\"甲建筑公司\","
                + "\"linkmanMobile\":\"13900000000\",\"bizScope\":\"\",\"represent\":\"厂房检修\",\"tempStatus\":1,"
                + "\"businessLicense\":{\"url\":\"\"}}}");
        standIn.answer("/app/contractor/paper/page", 200, "{\"code\":\"1\",\"data\":{\"items\":["
                + "{\"paperName\":\"安全生产许可证\",\"paperSn\":\"A-01\",\"paperExpireDate\":\"2026-01-01\"}]}}");
        standIn.answer("/app/contractor/employee/page", 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":\"1\","
                + "\"items\":[{\"id\":\"e1\",\"name\":\"孙八\"},{\"id\":\"e2\",\"name\":\"周九\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContractorHomeActivity.Companion.toActivity(host, "甲建筑公司", "k1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        ContractorHomeActivity activity = Robolectric.buildActivity(ContractorHomeActivity.class, intent).setup().get();
        // The requests from the two tabs may be recorded in any order, so the count is checked.
        // The wait also needs the paper list visible so the paper row can be read afterwards.
        StandIn.waitFor(() -> standIn.server.requests().size() == 3 && view(activity, ContractsInfoFragment.class)
                .findViewById(R.id.llPaperList).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static View view(ContractorHomeActivity activity, Class<?> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        // Failing here names the missing tab, instead of surfacing later as a
        // NullPointerException.
        throw new AssertionError("no tab " + tab);
    }

    private static String right(View root, int id) {
        return ((MyItemView) root.findViewById(id)).getRightText();
    }

    @Test
    public void basicInformationAndPapersOfTheContractorAreShown() throws Exception {
        ContractorHomeActivity activity = open();

        for (StandInServer.Recorded r : standIn.server.requests()) {
            // The record request carries the key as "id", while the paper and employee requests
            // carry it as "contractorId"; the path suffix picks which name to check.
            assertEquals("k1", r.param(r.path.endsWith("/get") ? "id" : "contractorId"));
        }
        assertEquals("甲建筑公司", ((TextView) activity.findViewById(R.id.tvTopTitle)).getText().toString());
        View info = view(activity, ContractsInfoFragment.class);
        assertEquals("甲建筑公司", right(info, R.id.mivContractorName));
        assertEquals("13900000000", right(info, R.id.mivLinkmanMobile));
        // tempStatus 1 in the answer is displayed as 是.
        assertEquals("是", right(info, R.id.mivTempStatus));
        assertEquals(View.GONE, info.findViewById(R.id.mibBizScope).getVisibility());
        assertEquals("厂房检修", ((TextView) info.findViewById(R.id.mibRepresent)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.llLiveImages).getVisibility());
        View paper = ScreenRows.row(info.findViewById(R.id.rvContractorPaperList), 0);
        assertEquals("安全生产许可证", right(paper, R.id.my_item_paper_name));
        assertEquals("A-01", right(paper, R.id.my_item_paper_number));
    }

    @Test
    public void employeesAreListedAndOpenTheirDetails() throws Exception {
        ContractorHomeActivity activity = open();
        View employees = view(activity, ContractsEmployeeInfoFragment.class);
        RecyclerView list = employees.findViewById(R.id.rvList);
        // The employee tab's adapter may fill after open() returns, so this second wait is needed
        // before reading rows.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);

        StandInServer.Recorded request = standIn.server.requests().stream()
                .filter(r -> r.path.endsWith("employee/page")).findFirst().get();
        // The first employee page is asked for with nextPageToken "1".
        assertEquals("1", request.param("nextPageToken"));
        assertEquals("周九", ScreenRows.text(ScreenRows.row(list, 1), R.id.tv_name));

        // Tapping the second row must launch EmployeeDetailActivity with that employee's id "e2".
        ScreenRows.row(list, 1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmployeeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("e2", detail.getStringExtra("id"));
    }
}
