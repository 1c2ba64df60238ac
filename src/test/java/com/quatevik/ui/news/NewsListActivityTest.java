/*
 * Opens NewsListActivity for a message type through the intent its companion builds. The first
 * test then checks the list request, the title chosen for the type, and the read-marking sent when
 * the screen pauses. The error test uses a 500 reply and waits for the error view.
 */
package com.quatevik.ui.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.HashUtils;
import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;
import server.StandInServer;

/** The messages of one type: listed from the server, and those seen are marked read when leaving. */
@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The intent is captured from a plain host activity calling toNewsListActivity, so the test
     * uses exactly the extras the app builds.
     */
    private ActivityController<NewsListActivity> open(int msgType) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsListActivity.Companion.toNewsListActivity(host, msgType);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(NewsListActivity.class, intent).setup();
    }

    @Test
    public void messagesOfTheTypeAreListedAndSeenOnesMarkedRead() throws Exception {
        standIn.answer("/app/message/list-messages2", 200, "{\"code\":\"1\",\"data\":{\"items\":["
                + "{\"id\":\"m1\",\"title\":\"系统升级\",\"content\":\"今晚22点升级\",\"unread\":\"Y\"},"
                + "{\"id\":\"m2\",\"title\":\"账号变更\",\"content\":\"密码已修改\",\"unread\":\"Y\"}]}}");
        standIn.answer("/app/message/read-message", 200, "{\"code\":\"1\",\"data\":null}");
        ActivityController<NewsListActivity> controller = open(20);
        NewsListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("系统提醒", ((TextView) activity.findViewById(R.id.tvTopTitle)).getText().toString());
        // Type 20 goes out as typeId and titles the screen "系统提醒"; the first page is requested
        // with nextPageToken 1.
        assertEquals("20", standIn.server.requests().get(0).param("typeId"));
        assertEquals("1", standIn.server.requests().get(0).param("nextPageToken"));
        assertEquals("今晚22点升级", ScreenRows.text(list, 0, R.id.tvContent));

        // The read-marking is sent on pause, so the test waits for a second request only after
        // calling pause().
        controller.pause();
        StandIn.waitFor(() -> standIn.server.requests().size() == 2);
        StandInServer.Recorded read = standIn.server.requests().get(1);
        assertEquals("/app/message/read-message", read.path);
        // Both listed ids go in one JSON body under id, in list order, and the sign is the MD5 of
        // that body.
        assertEquals("{\"id\":[\"m1\",\"m2\"]}", read.body);
        assertEquals(HashUtils.md5(read.body), read.sign);
    }

    @Test
    public void failedLoadShowsTheErrorView() throws Exception {
        standIn.answer("/app/message/list-messages2", 500, "{}");
        // Type 30 still titles the screen "任务通知" when the list fails.
        NewsListActivity activity = open(30).get();
        StandIn.waitFor(() -> activity.findViewById(R.id.error_text) != null);
        assertEquals("任务通知", ((TextView) activity.findViewById(R.id.tvTopTitle)).getText().toString());
    }
}
