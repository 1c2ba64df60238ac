/*
 * Checks that the contractor list loads one page and shows each contractor's name, type and
 * contact in its row. A tapped row must open ContractorHomeActivity with the contractor's name as
 * the title and its id. The list sits inside a VeilRecyclerFrameView, so the inner RecyclerView is
 * unwrapped before waiting for the single item.
 */
package com.quatevik.ui.personwork.contractor;

import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.skydoves.androidveil.VeilRecyclerFrameView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** 承包商: the company's contractors, each opening its home screen. */
@RunWith(RobolectricTestRunner.class)
public class ContractorListActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theContractorsAreListedAndOneOpensItsHome() throws Exception {
        standIn.answer("/app/contractor/page", 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":\"1\",\"total\":1,"
                + "\"items\":[{\"id\":\"c7\",\"contractorName\":\"建安公司\",\"contractorType\":\"施工\",\"linkmanName\":\"李四\"}]}}");
        ContractorListActivity activity = Robolectric.buildActivity(ContractorListActivity.class).setup().get();
        // The rvList id belongs to the veil wrapper, not the RecyclerView, so getRecyclerView() is
        // needed to reach the adapter.
        RecyclerView list = ((VeilRecyclerFrameView) activity.findViewById(R.id.rvList)).getRecyclerView();
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);

        assertEquals("承包商", text(activity, R.id.tvTopTitle));
        // The one-key-done button stays hidden on this screen.
        assertEquals(View.GONE, activity.findViewById(R.id.btnOnkeyDone).getVisibility());
        // The first page is requested with nextPageToken "1".
        assertEquals("1", standIn.server.requests().get(0).param("nextPageToken"));
        View first = row(list, 0);
        assertEquals("建安公司", ScreenRows.text(first, R.id.tv_category_name));
        assertEquals("施工", ScreenRows.text(first, R.id.tv_sub_category_name));
        assertEquals("李四", ScreenRows.text(first, R.id.tv_level_name));

        first.performClick();

        // The row click must have started ContractorHomeActivity, and its intent carries the title
        // and contractorId extras checked next.
        Intent next = started(activity, ContractorHomeActivity.class);
        assertEquals("建安公司", next.getStringExtra("title"));
        assertEquals("c7", next.getStringExtra("contractorId"));
    }
}
