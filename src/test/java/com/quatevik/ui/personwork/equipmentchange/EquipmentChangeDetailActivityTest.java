/*
 * Checks the detail screen of one equipment change request. The test stores company id "c1" in
 * SpUtils, queues a record with one assessment stage and an acceptance, launches with id "x5", and
 * waits until the change number is shown. It then checks that the request carried both the id and
 * the stored company id, and that coded fields are shown as text. It also checks that only the
 * stage named in uploadFileDtoList appears, and that the acceptance block unfolds on a tap.
 */
package com.quatevik.ui.personwork.equipmentchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.widget.MyInputBox;
import com.quatevik.widget.MyItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** One change request: the application, each stage the server reports, and the acceptance. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentChangeDetailActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    private static String right(Activity activity, int id) {
        return ((MyItemView) activity.findViewById(id)).getRightText();
    }

    @Test
    public void theApplicationItsStagesAndTheAcceptanceAreShown() throws Exception {
        // The fetch is expected to carry this value as companyId, so it is stored before the
        // screen starts.
        SpUtils.Companion.setString("company_id", "c1");
        standIn.answer("/app/facility/get-facility-change-info", 200, "{\"code\":\"1\",\"data\":{\"changeCode\":\"BG-001\","
                + "\"changeName\":\"更换泵\",\"changeLevel\":1,\"changeDeadline\":3,\"changeReason\":\"老化\","
                + "\"uploadFileDtoList\":[{\"fileType\":\"assessStatus\",\"executorName\":\"评估员\",\"changeAffect\":\"影响小\","
                + "\"mediaDtoList\":[{\"fileName\":\"评估报告.pdf\",\"url\":\"http://files.example/r.pdf\"}]}],"
                + "\"facilityChangeCheckInfoDto\":{\"id\":\"chk1\",\"checkName\":\"验收员\",\"checkOpinion\":\"合格\"}}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EquipmentChangeDetailActivity.Companion.toActivity(host, "x5");
        EquipmentChangeDetailActivity activity = Robolectric.buildActivity(EquipmentChangeDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        StandIn.waitFor(() -> "BG-001".equals(right(activity, R.id.mivChangeNumber)));

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("x5", request.param("id"));
        assertEquals("c1", request.param("companyId"));
        // changeLevel 1 is shown as 一般变更 and changeDeadline 3 as 紧急变更.
        assertEquals("一般变更", right(activity, R.id.mivChangeLevel));
        assertEquals("紧急变更", right(activity, R.id.mivChangeDate));
        // The reason lands in a MyInputBox rather than a MyItemView, so it is read with getText().
        assertEquals("老化", ((MyInputBox) activity.findViewById(R.id.mibReason)).getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.MevAssess).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.MevApprove).getVisibility());
        assertEquals("评估员", right(activity, R.id.mivAssessPerson));
        View file = ScreenRows.row((RecyclerView) activity.findViewById(R.id.rvUploadDataAssess), 0);
        assertEquals("评估报告.pdf", ScreenRows.text(file, R.id.tvText));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.MevAccpet).getVisibility());
        assertEquals("验收员", right(activity, R.id.mivAccpetPerson));
        // The acceptance details start folded; tapping the expand row shows them and sets the
        // label to 收起.
        assertEquals(View.GONE, activity.findViewById(R.id.llRectExpand).getVisibility());
        activity.findViewById(R.id.linearExpand).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llRectExpand).getVisibility());
        assertEquals("收起", ((TextView) activity.findViewById(R.id.tvCheck)).getText().toString());
    }
}
