/*
 * Runs ManageMyAppsActivity on its default app lists and works both the grid of chosen apps and
 * the list of all apps. It checks drag reordering, the add and remove buttons of edit mode, the
 * limit of seven chosen apps, and what is saved. Saved state is read back from the "ceshi" shared
 * preferences keys selData and allData, parsed with Gson as FunctionItem lists. The
 * RefreshMyAppsEvent the screen posts is collected while the test object is registered on
 * EventBus. The top-right button toggles the mode, showing 编辑 outside edit mode and 保存 inside it.
 */
package com.quatevik.ui.personwork.myapps;

import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.event.RefreshMyAppsEvent;
import com.quatevik.ui.personwork.bean.FunctionItem;
import com.quatevik.ui.taskcenter.CreateNewTaskActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 编辑我的应用: the grid of chosen apps is reordered by dragging, changed in edit mode and saved. */
@RunWith(RobolectricTestRunner.class)
public class ManageMyAppsActivityTest {
    public final List<RefreshMyAppsEvent> refreshed = new ArrayList<>();

    @Subscribe
    public void on(RefreshMyAppsEvent event) {
        refreshed.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        // An empty app id is what leaves the all-apps list at 15 items without 智能监测, as the second
        // test asserts.
        SpUtils.Companion.setString("user_login_appId", "");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Comma-joined names in list order, for example items named a and b give "a,b". An empty list
     * gives "".
     */
    private static String names(List<FunctionItem> items) {
        StringBuilder out = new StringBuilder();
        for (FunctionItem item : items) {
            out.append(out.length() > 0 ? "," : "").append(item.name);
        }
        return out.toString();
    }

    /**
     * A missing key reads as "", for which Gson returns null, so a screen that never saved makes
     * later calls on the list throw.
     */
    private static List<FunctionItem> stored(String key) {
        String json = RuntimeEnvironment.getApplication().getSharedPreferences("ceshi", Context.MODE_PRIVATE)
                .getString(key, "");
        return new Gson().fromJson(json, new TypeToken<List<FunctionItem>>() {
        }.getType());
    }

    private static String name(View cell) {
        return ((TextView) cell.findViewById(R.id.text)).getText().toString();
    }

    /**
     * All events of one gesture share the down time. Event time is the current uptime, with meta
     * state 0.
     */
    private static MotionEvent touch(long down, int action, float x, float y) {
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void anAppDraggedOntoTheNextCellTakesItsPlaceAndTheGridIsSaved() throws Exception {
        ManageMyAppsActivity activity = Robolectric.buildActivity(ManageMyAppsActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerViewExist);
        activity.findViewById(R.id.tvTopRight).performClick();
        assertEquals("保存", text(activity, R.id.tvTopRight));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMoveTips).getVisibility());

        // the cells where the window laid them out
        shadowOf(Looper.getMainLooper()).idle();
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("新建任务", name(first));
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, x, y));
        // Holding past the long-press timeout, plus 100 ms of margin, starts the drag. The held
        // cell dims to alpha 0.6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertEquals(0.6f, first.getAlpha(), 0.01f);
        // Lands an eighth of a cell past the second cell's centre. For example, with width 100,
        // first at left 0 and second at left 100: x is 50, and to is 50 + 100 + 12.5 = 162.5, past
        // the centre at 150.
        float to = x + second.getLeft() - first.getLeft() + first.getWidth() / 8f;
        // the first move lets the touch helper take the gesture over from the cell
        for (int step = 1; step <= 4; step++) {
            // Four equal steps, at 25, 50, 75 and 100 percent of the way.
            grid.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, x + (to - x) * step / 4, y));
        }
        grid.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, to, y));
        // One second lets the drop finish, after which the cell's alpha is back at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("隐患上报", name(row(grid, 0)));
        assertEquals("新建任务", name(row(grid, 1)));
        assertEquals(1f, first.getAlpha(), 0.01f);

        activity.findViewById(R.id.tvTopRight).performClick();

        assertEquals("编辑", text(activity, R.id.tvTopRight));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Only the first two apps have swapped places, and one save posts exactly one refresh
        // event.
        assertEquals("隐患上报,新建任务,重大危险源,预测预警,作业票,审批中心,统计分析", names(stored("selData")));
        assertEquals(1, refreshed.size());
    }

    @Test
    public void editModeAddsAndRemovesAppsUpToSevenAndOutsideItACellOpensItsScreen() throws Exception {
        ManageMyAppsActivity activity = Robolectric.buildActivity(ManageMyAppsActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerViewExist);
        RecyclerView all = activity.findViewById(R.id.recyclerViewAll);
        // without a bound edge-machine app id there is no 智能监测
        assertEquals(15, all.getAdapter().getItemCount());
        assertEquals("智能设备", name(row(all, 0)));
        // Outside edit mode the 新建任务 cell's llMyApps opens CreateNewTaskActivity.
        row(grid, 0).findViewById(R.id.llMyApps).performClick();
        started(activity, CreateNewTaskActivity.class);

        activity.findViewById(R.id.tvTopRight).performClick();
        // The grid already holds seven apps, so adding is refused with a toast and the count stays
        // 7.
        row(all, 0).findViewById(R.id.btn).performClick();
        assertEquals("选中的模块不能超过7个", ShadowToast.getTextOfLatestToast());
        assertEquals(7, grid.getAdapter().getItemCount());

        // Removing 新建任务 from the grid leaves six and puts it at the end of the all-apps list.
        row(grid, 0).findViewById(R.id.btn).performClick();
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("新建任务", name(row(all, all.getAdapter().getItemCount() - 1)));
        // Now there is room, and 智能设备 is appended as the seventh grid cell.
        row(all, 0).findViewById(R.id.btn).performClick();
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals("智能设备", name(row(grid, 6)));
        // in edit mode a cell does not open its screen
        row(grid, 0).findViewById(R.id.llMyApps).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.tvTopRight).performClick();

        // On save, selData lacks 新建任务 and ends with 智能设备. allData ends with 新建任务 unselected and no
        // longer holds 智能设备.
        assertEquals("隐患上报,重大危险源,预测预警,作业票,审批中心,统计分析,智能设备", names(stored("selData")));
        List<FunctionItem> rest = stored("allData");
        FunctionItem last = rest.get(rest.size() - 1);
        assertEquals("新建任务", last.name);
        assertEquals(false, last.isSelect);
        assertTrue(!names(rest).contains("智能设备"));
    }
}
