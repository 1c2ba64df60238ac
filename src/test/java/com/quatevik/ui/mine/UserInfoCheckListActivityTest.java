/*
 * Loads UserInfoCheckListActivity against a page of two review records, then checks the page
 * request, the status label of each row and the intent a tapped row starts.
 */
package com.quatevik.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** The profile review records: the first page of the server, each row opening its record. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCheckListActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void recordsAreListedAndOpenTheirReview() throws Exception {
        // procStatus values handle and end are the two states checked: handle is expected to show
        // "审核中" and end "已通过".
        standIn.answer("/app/proc/form/user-info/page", 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":\"2\",\"items\":["
                + "{\"id\":\"r1\",\"procStatus\":\"handle\",\"createTime\":\"2024-01-02 10:00\"},"
                + "{\"id\":\"r2\",\"procStatus\":\"end\",\"createTime\":\"2023-12-01 09:00\"}]}}");
        UserInfoCheckListActivity activity = Robolectric.buildActivity(UserInfoCheckListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCheckRocordList);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // The first page is requested with nextPageToken 1.
        assertEquals("1", standIn.server.requests().get(0).param("nextPageToken"));
        assertEquals("审核中", ScreenRows.text(list, 0, R.id.btn_icon));
        assertEquals("已通过", ScreenRows.text(list, 1, R.id.btn_icon));
        assertEquals("2023-12-01 09:00", ScreenRows.text(list, 1, R.id.tv_created_time));

        // Tapping the second row hands its id and procStatus to PersonaMoreInfoActivity as
        // RECORD_ID and RECORD_STATUS, the extras that put that screen in record mode.
        ScreenRows.row(list, 1).performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonaMoreInfoActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("r2", record.getStringExtra(PersonaMoreInfoActivity.RECORD_ID));
        assertEquals("end", record.getStringExtra(PersonaMoreInfoActivity.RECORD_STATUS));
    }
}
