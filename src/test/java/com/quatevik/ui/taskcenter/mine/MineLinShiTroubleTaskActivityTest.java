package com.quatevik.ui.taskcenter.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseMvpActivity;
import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.taskcenter.Tc;
import com.quatevik.ui.taskcenter.presenter.RectifyTaskPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/**
 * 临时隐患整改 (no screen of the app starts it; it is declared in the manifest): it shows the detail
 * its presenter loads.
 */
@RunWith(RobolectricTestRunner.class)
public class MineLinShiTroubleTaskActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Opens the screen from an explicit intent naming its class in the app's package.
     */
    private MineLinShiTroubleTaskActivity open() {
        return tc.open(MineLinShiTroubleTaskActivity.class,
                new Intent().setClassName("com.quatevik", MineLinShiTroubleTaskActivity.class.getName()));
    }

    /**
     * mPresenter is private to BaseMvpActivity, so it is read by reflection; the cast fails if the
     * screen holds a presenter of another type.
     */
    private static RectifyTaskPresenter presenter(MineLinShiTroubleTaskActivity activity) throws Exception {
        java.lang.reflect.Field field = BaseMvpActivity.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        return (RectifyTaskPresenter) field.get(activity);
    }

    @Test
    public void theLoadedTroubleAndItsHistoryAreShown() throws Exception {
        Tc.login();
        // The codes map to labels: status 22 to the awaiting re-check text, dangerLevel 4 to major
        // hazard, dangerSource 1 to hazard investigation and rectifyType 1 to fixed-term
        // rectification; the third log entry has an empty time.
        standIn.answer("/app/task/get-rectify-task1", 200, Tc.ok("{\"id\":\"r1\",\"status\":22,\"title\":\"消防通道堵塞\","
                + "\"description\":\"杂物堆放\",\"startTime\":\"2024-03-01\",\"endTime\":\"2024-03-05\","
                + "\"createUser\":{\"name\":\"张三\",\"departmentName\":\"安环部\"},\"owner\":{\"name\":\"李四\"},"
                + "\"taskRectifyDto\":{\"dangerLevel\":\"4\",\"dangerSource\":\"1\",\"rectifyType\":\"1\",\"rectifyInto\":\"500元\","
                + "\"taskRectifyLogDto\":[{\"time\":\"2024-03-01 09:00:00\",\"remark\":\"上报\"},"
                + "{\"time\":\"2024-03-02 10:00:00\",\"remark\":\"整改\"},{\"time\":\"\",\"remark\":\"无时间\"}]}}"));
        MineLinShiTroubleTaskActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertEquals("临时隐患整改", ScreenRows.text(root, R.id.tv_top_title));
        // The top-right action is INVISIBLE, so it is hidden but still takes its space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_top_right).getVisibility());

        // The load is started by hand with company c1 and task r1, and the first argument is sent
        // as companyId.
        presenter(activity).getRectifyTask("c1", "r1");
        StandIn.waitFor(() -> "消防通道堵塞".equals(ScreenRows.text(root, R.id.tv_trouble_name)));

        assertEquals("c1", Tc.request(standIn, "/app/task/get-rectify-task1").param("companyId"));
        assertEquals("待复查", ScreenRows.text(root, R.id.tv_modify_statu));
        assertEquals("重大隐患", ScreenRows.text(root, R.id.tv_trouble_level));
        assertEquals("隐患排查", ScreenRows.text(root, R.id.tv_trouble_from));
        assertEquals("限期整改", ScreenRows.text(root, R.id.tv_modifye_type));
        assertEquals("500元", ScreenRows.text(root, R.id.tv_modify_money));
        assertEquals("张三", ScreenRows.text(root, R.id.tv_report_person));
        // Reporter, check-responsible person and department are all read from createUser.
        assertEquals("张三", ScreenRows.text(root, R.id.tv_check_resposible_person));
        assertEquals("安环部", ScreenRows.text(root, R.id.tv_check_responsible_department));
        assertEquals("李四", ScreenRows.text(root, R.id.tv_modify_resposible_person));
        assertEquals("2024-03-05", ScreenRows.text(root, R.id.tv_end_time));
        // two days, newest first, each heading followed by its entries; the entry without a time is left out
        RecyclerView history = activity.findViewById(R.id.rv_history);
        assertEquals(4, history.getAdapter().getItemCount());
        // Row 0 is the newer day's heading, row 1 its entry, and row 2 the older day's heading.
        assertTrue(ScreenRows.texts(ScreenRows.row(history, 0)).contains("2024-03-02"));
        assertTrue(ScreenRows.texts(ScreenRows.row(history, 1)).contains("整改"));
        assertTrue(ScreenRows.texts(ScreenRows.row(history, 2)).contains("2024-03-01"));
    }

    @Test
    public void aFailedLoadIsToasted() throws Exception {
        Tc.login();
        // A 500 answer makes the load fail; the toast joins a fixed prefix with the HTTP status
        // line.
        standIn.answer("/app/task/get-rectify-task1", 500, "{}");
        MineLinShiTroubleTaskActivity activity = open();

        presenter(activity).getRectifyTask("c1", "r1");
        StandIn.waitFor(() -> ShadowToast.showedToast("获取详情失败:HTTP 500 Internal Server Error"));

        assertTrue(ShadowToast.showedToast("获取详情失败:HTTP 500 Internal Server Error"));
    }
}
