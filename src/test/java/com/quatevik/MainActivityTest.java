/*
 * Opens MainActivity with canned server answers and checks its four tabs. The tabs are found by
 * the fragment tags tab0 to tab3. The task count and message count answers feed the workbench
 * figures, the message badge and the message type list. Clicks on tabs and tiles are then checked
 * by which fragment is visible, or by which activity was started next.
 */
package com.quatevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.library.utils.SpUtils;
import com.quatevik.fragments.MineSelfFragment;
import com.quatevik.fragments.NewsCenterFragment;
import com.quatevik.fragments.PersonWorkFragment;
import com.quatevik.fragments.TaskCenterFragment;
import com.quatevik.login.AboutActivity;
import com.quatevik.ui.news.NewsListActivity;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.taskcenter.rv.TaskListOverdueHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.StandIn;

/** The home screen's four tabs, and the workbench tiles that lead to the task tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Serves the canned answers registered with answer, keyed by request path.
     */
    @Rule
    public StandIn standIn = new StandIn();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clears any earlier login before storing the token and user name that the screens read.
        LoginUtil.Companion.loginOutWithoutFinishPage();
        SpUtils.Companion.setString("accessToken", "tk-1");
        SpUtils.Companion.setString("user_name", "张三");
        // allCount 5 becomes tvAllWait, and overdueCount 3 becomes tvTimeoutTask.
        standIn.answer("/app/task/get-task-count", 200,
                "{\"code\":\"1\",\"message\":\"ok\",\"data\":{\"allCount\":5,\"riskCount\":2,\"myCreateCount\":1,\"overdueCount\":3}}");
        // The unread total shown is the sum of the totals, 4 + 1 = 5.
        standIn.answer("/app/message/list-message-type-count", 200,
                "{\"code\":\"1\",\"message\":\"ok\",\"data\":[{\"typeId\":30,\"total\":4},{\"typeId\":60,\"total\":1}]}");
    }

    @After
    public void tearDown() {
        // Every test must call open, since controller is otherwise null here.
        controller.pause().stop().destroy();
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    private Fragment tab(int index) {
        return activity.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    @Test
    public void workbenchFirstWithItsCountsThenTheOtherTabs() throws Exception {
        open(null);
        assertTrue(tab(0) instanceof PersonWorkFragment && tab(0).isVisible());
        TextView allWait = activity.findViewById(R.id.tvAllWait);
        // The counts come from the server asynchronously, so the text is polled.
        StandIn.waitFor(() -> "5".equals(allWait.getText().toString()));
        assertEquals("3", ((TextView) activity.findViewById(R.id.tvTimeoutTask)).getText().toString());

        activity.findViewById(R.id.tvTabTask).performClick();
        assertTrue(tab(1) instanceof TaskCenterFragment && tab(1).isVisible());
        assertFalse(tab(0).isVisible());
        activity.findViewById(R.id.tvTabMine).performClick();
        assertTrue(tab(3) instanceof MineSelfFragment && tab(3).isVisible());
        assertEquals("张三", ((TextView) tab(3).getView().findViewById(R.id.tvName)).getText().toString());
        tab(3).getView().findViewById(R.id.flAboutUs).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushOpensTheMessageCentreWithTheUnreadCount() throws Exception {
        // The goToMsgCenter extra makes the screen start on the message tab (tab 2) instead of the
        // workbench.
        open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("goToMsgCenter", true));
        assertTrue(tab(2) instanceof NewsCenterFragment && tab(2).isVisible());
        TextView badge = activity.findViewById(R.id.tvNewsCount);
        StandIn.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("5", badge.getText().toString());
    }

    @Test
    public void messageTabListsEachTypeWithItsCountAndOpensItsMessages() throws Exception {
        open(null);
        activity.findViewById(R.id.tvTabNews).performClick();
        View news = tab(2).getView();
        StandIn.waitFor(() -> "5".equals(ScreenRows.text(news, R.id.tv_unread_msg)));
        RecyclerView list = news.findViewById(R.id.rv_list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            // Reads the title and count of the first five rows.
            rows.append(ScreenRows.text(list, i, R.id.tvTitle)).append(ScreenRows.text(list, i, R.id.tvCount)).append('|');
        }
        // The five types always appear in this order; typeId 30 gives the first row its 4, typeId
        // 60 gives the second its 1, and types missing from the answer show 0.
        assertEquals("任务通知4|审批通知1|系统提醒0|账号通知0|企业通知0|", rows.toString());

        ScreenRows.row(list, 1).performClick();
        // Row 1 is typeId 60, which is handed to NewsListActivity as msgType.
        assertEquals(60, ScreenRows.started(activity, NewsListActivity.class).getIntExtra("msgType", 0));
    }

    @Test
    public void workbenchTilesLeadToTheTasks() {
        open(null);
        tab(0).getView().findViewById(R.id.linearAllWait).performClick();
        assertTrue(tab(1).isVisible());
        // The all-wait tile opens the task tab on pager page 1.
        assertEquals(1, ((ViewPager) tab(1).getView().findViewById(R.id.viewPager)).getCurrentItem());

        tab(0).getView().findViewById(R.id.linearTimeoutTask).performClick();
        assertEquals(TaskListOverdueHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProfileWithoutCompaniesStillOpensTheWorkbench() throws Exception {
        // A profile whose companyList is empty.
        standIn.answer("/app/company/user-info", 200,
                "{\"code\":\"1\",\"data\":{\"realName\":\"张三\",\"departmentName\":\"安全部\",\"companyList\":[]}}");
        open(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the profile is asked for a second later

        // The department from the profile is stored under department_name.
        StandIn.waitFor(() -> "安全部".equals(SpUtils.Companion.getString("department_name", "")));
        assertTrue(tab(0).isVisible());
        // The empty company list must not close the home screen.
        assertFalse(activity.isFinishing());
    }
}
