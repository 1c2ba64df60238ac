/*
 * Exercises the risk-point list of a scanned post. setUp stores a company id and answers the
 * dictionary-categories endpoint with two check periods. open() answers get-position-risk with the
 * given JSON and builds the screen from the intent that Companion.toActivity would start, carrying
 * post id p9 and task type 300. The tests cover filtering by switch and by search text, opening
 * one point's check, finishing the selected points at once with a chosen period, and the dialog
 * shown when the server reports that the post is gone.
 */
package com.quatevik.ui.personwork.scanqr;

import static com.quatevik.ui.personwork.ScreenRows.findList;
import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.HashUtils;
import com.library.utils.JsonUtil;
import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.bean.ScanReadIds;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.taskcenter.CheckXingQingActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/** 岗位风险点: the risk points of a scanned post, searched, checked one by one or all at once. */
@RunWith(RobolectricTestRunner.class)
public class RiskPointListActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        SpUtils.Companion.setString("company_id", "c1");
        // These two periods fill the picker that btnPass opens. The batch test picks item 0, so f1
        // and 每日 end up in the request body.
        standIn.answer("/app/basic/list-dictionary-categories", 200, "{\"code\":\"1\",\"data\":{\"items\":["
                + "{\"id\":\"f1\",\"name\":\"每日\"},{\"id\":\"f2\",\"name\":\"每周\"}]}}");
    }

    private RiskPointListActivity open(String answer) throws Exception {
        standIn.answer("/app/task/get-position-risk", 200, answer);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Task type 300 is passed on unchanged to CheckXingQingActivity, as the first test
        // asserts.
        RiskPointListActivity.Companion.toActivity(host, "p9", 300);
        return Robolectric.buildActivity(RiskPointListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private RiskPointListActivity openTwoPoints() throws Exception {
        // pt1 has ownerTaskCount 0, so it is not yet checked by the user. pt2 has 1, so it shows
        // iv_mine_checked and the filter switch drops it. allTaskCount is shown as 共排查N次.
        RiskPointListActivity activity = open("{\"code\":\"1\",\"data\":["
                + "{\"id\":\"pt1\",\"riskId\":\"r1\",\"identifyPart\":\"1号泵密封\",\"ownerTaskCount\":0,\"allTaskCount\":4},"
                + "{\"id\":\"pt2\",\"riskId\":\"r2\",\"identifyPart\":\"储罐液位\",\"ownerTaskCount\":1,\"allTaskCount\":2}]}");
        // the status layout stands in for the list while loading
        StandIn.waitFor(() -> activity.findViewById(R.id.rvRiskPointList) != null
                && ((RecyclerView) activity.findViewById(R.id.rvRiskPointList)).getAdapter().getItemCount() == 2);
        return activity;
    }

    @Test
    public void thePostsPointsAreSearchedAndOneOpensItsScanCheck() throws Exception {
        RiskPointListActivity activity = openTwoPoints();
        RecyclerView list = activity.findViewById(R.id.rvRiskPointList);
        assertEquals("p9", standIn.server.requests().stream()
                .filter(r -> r.path.endsWith("/app/task/get-position-risk")).findFirst().get().param("positionId"));
        assertEquals("岗位风险点", text(activity, R.id.tvTopTitle));
        assertEquals("1号泵密封", ScreenRows.text(row(list, 0), R.id.tv_position));
        // allTaskCount 4 of pt1 is rendered into the row's total text.
        assertEquals("共排查4次", ScreenRows.text(row(list, 0), R.id.btn_all_num));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_mine_checked).getVisibility());

        // only the points not yet checked by me today
        ((Switch) activity.findViewById(R.id.sbFilterChecked)).setChecked(true);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1号泵密封", ScreenRows.text(row(list, 0), R.id.tv_position));
        ((Switch) activity.findViewById(R.id.sbFilterChecked)).setChecked(false);
        // Switching the filter off brings back both points with no new wait, so the filtering runs
        // on the rows already held.
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.cetText)).setText("储罐");
        assertEquals(1, list.getAdapter().getItemCount());

        // Row 0 of the filtered list is pt2. Its riskId and its own id travel as separate extras.
        row(list, 0).performClick();

        Intent next = started(activity, CheckXingQingActivity.class);
        assertEquals("r2", next.getStringExtra("risk_id"));
        assertEquals("pt2", next.getStringExtra("pointId"));
        assertEquals(300, next.getIntExtra(RiskPointListActivity.Companion.getTASKTYPE_ID(), 0));
    }

    @Test
    public void checkedPointsAreDoneAtOnceWithTheChosenPeriod() throws Exception {
        standIn.answer("/app/task/batch-finish-qr-task", 200, "{\"code\":\"1\",\"data\":null}");
        RiskPointListActivity activity = openTwoPoints();
        RecyclerView list = activity.findViewById(R.id.rvRiskPointList);
        View pass = activity.findViewById(R.id.btnPass);

        // btnOnkeyDone turns on multi-select and shows the bottom buttons. btnPass first asks for
        // a period and acts as the submit button only after one is chosen.
        activity.findViewById(R.id.btnOnkeyDone).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBottomBtns).getVisibility());
        assertEquals("选择排查周期", text(activity, R.id.btnPass));
        pass.performClick();
        // Choosing item 0 of the dialog list sets the period to 每日 and relabels btnPass as 通过.
        shadowOf(findList(ShadowDialog.getLatestDialog().getWindow().getDecorView())).performItemClick(0);
        assertEquals("通过", text(activity, R.id.btnPass));
        // The test waits just over two seconds before pressing btnPass again, the same spacing
        // ViolationTest uses for DebouncedClickListener.
        Thread.sleep(2100);
        pass.performClick();
        // Submitting with no point checked gives a toast and sends nothing.
        assertEquals("请选择数据", ShadowToast.getTextOfLatestToast());

        // Checking pt1 shows the chosen period name on its row.
        row(list, 0).findViewById(R.id.checkbox).performClick();
        assertEquals("每日", ScreenRows.text(row(list, 0), R.id.tv_period_number));
        Thread.sleep(2100);
        pass.performClick();

        StandIn.waitFor(() -> ShadowToast.showedToast("已排查1条数据"));
        StandInServer.Recorded request = standIn.server.requests().stream()
                .filter(r -> r.path.endsWith("/app/task/batch-finish-qr-task")).findFirst().get();
        ScanReadIds body = JsonUtil.fromJson(request.body, ScanReadIds.class);
        // The id list holds the riskId r1, not the point id pt1.
        assertEquals("[r1]", body.getIdList().toString());
        assertEquals("f1", body.getFrequencyId());
        assertEquals("每日", body.getFrequencyName());
        // The request's sign is the MD5 of its exact raw body.
        assertEquals(HashUtils.md5(request.body), request.sign);
        // the counts go up here, multi-select is closed again
        assertEquals("今日我已排查1次", ScreenRows.text(row(list, 0), R.id.btn_mine_num));
        assertEquals("共排查5次", ScreenRows.text(row(list, 0), R.id.btn_all_num));
        assertEquals(View.GONE, activity.findViewById(R.id.llBottomBtns).getVisibility());
    }

    @Test
    public void aPostThatIsGoneIsToldAndTheScreenCloses() throws Exception {
        // A non-"1" code with null data stands for a missing post. The screen answers with a
        // dialog instead of a list.
        RiskPointListActivity activity = open("{\"code\":\"10008\",\"message\":\"岗位不存在\",\"data\":null}");
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("该岗位已删除，扫码失败", ScreenRows.text(dialog, R.id.tv_dialog_content));
        // Pressing the right button of the dialog, then idling, lets the screen finish.
        dialog.findViewById(R.id.tv_dialog_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
