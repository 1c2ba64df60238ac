/*
 * Loads NewsSettingActivity with one message kind, then checks that flipping its switch sends the
 * kind's msgCode and its new actStatus to the server.
 */
package com.quatevik.ui.news;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.suke.widget.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** Which pushes are received: the server's message kinds, each switch sent back when changed. */
@RunWith(RobolectricTestRunner.class)
public class NewsSettingActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void kindsAreListedAndASwitchIsSentToTheServer() throws Exception {
        // An actStatus of true makes the row's switch start checked, so one toggle sends false.
        standIn.answer("/app/message/get_message_cfg", 200, "{\"code\":\"1\",\"data\":["
                + "{\"id\":1,\"msgCode\":\"task_notice\",\"msgName\":\"任务通知\",\"actStatus\":true,\"enabled\":true,\"child\":[]}]}");
        standIn.answer("/app/message/update_act_status", 200, "{\"code\":\"1\",\"data\":null}");
        NewsSettingActivity activity = Robolectric.buildActivity(NewsSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("任务通知", ScreenRows.text(list, 0, R.id.news_name));

        SwitchButton toggle = ScreenRows.row(list, 0).findViewById(R.id.sb_news_setting);
        Thread.sleep(350);
        // toggle(false) flips the switch without animation; the argument is not the new state.
        toggle.toggle(false);

        // Request 0 is the config load, so the update is the second recorded request.
        StandIn.waitFor(() -> standIn.server.requests().size() == 2);
        StandInServer.Recorded update = standIn.server.requests().get(1);
        assertEquals("/app/message/update_act_status", update.path);
        assertEquals("task_notice", update.param("msgCode"));
        // Parameters arrive as strings, so the new boolean state is compared as "false".
        assertEquals("false", update.param("actStatus"));
    }
}
