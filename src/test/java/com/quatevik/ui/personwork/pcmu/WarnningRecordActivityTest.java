/*
 * Exercises the alarm-record screen under Robolectric against a StandIn server that answers two
 * endpoints: one lists the days and one gives the records of a single day. open() first writes an
 * app id and secret into SpUtils and registers canned answers. It then starts the screen with the
 * intent that Companion.toActivity builds, and waits until two day headings and the first day's
 * two records are shown. The tests check the requests recorded by standIn.server and the rendered
 * rows. Each built screen is kept in opened so that tearDown can take it off EventBus and clear
 * the stored credentials, because both outlive a single test.
 */
package com.quatevik.ui.personwork.pcmu;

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

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.EventBusUtils;
import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.event.RefreshWarnRecordListEvent;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.personwork.bean.section.ItemNode;
import com.quatevik.ui.taskcenter.TempHiddenTroubleReportActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/** 告警记录 (智能监测): alarm records of the bound edge machine, grouped under their day. */
@RunWith(RobolectricTestRunner.class)
public class WarnningRecordActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Every screen a test builds, kept so that tearDown can unregister each one even when its test
     * failed after building it.
     */
    private final List<Object> opened = new ArrayList<>();

    /**
     * The screen never unregisters from EventBus; screens of earlier tests must not answer this one's
     * events. SpUtils keeps its preferences for the whole run, so the bound app id goes too.
     */
    @After
    public void tearDown() {
        // Unregistering here stops a screen from an earlier test from reacting to
        // RefreshWarnRecordListEvent posts in later tests.
        for (Object activity : opened) {
            EventBusUtils.unregisterIfRegistered(activity);
        }
        SpUtils.Companion.setString("user_login_appId", "");
        SpUtils.Companion.setString("user_login_appSecret", "");
    }

    /**
     * Keeps only the record requests made with appId a1, in the order they were sent. The days
     * request is left out, so index 0 is the first day's load and index 1 is the load started by
     * opening the second day.
     */
    private List<StandInServer.Recorded> recordRequests() {
        List<StandInServer.Recorded> out = new ArrayList<>();
        for (StandInServer.Recorded r : standIn.server.requests()) {
            if (r.path.endsWith("/app/margin/list-margin-alarm-record") && "a1".equals(r.param("appId"))) {
                out.add(r);
            }
        }
        return out;
    }

    private WarnningRecordActivity open() throws Exception {
        // The credentials are written before the screen is built because the screen reads them on
        // start; the third test shows that without an app id nothing is requested.
        SpUtils.Companion.setString("user_login_appId", "a1");
        SpUtils.Companion.setString("user_login_appSecret", "s1");
        // The days come newest first, and the screen keeps that order: the first entry is opened
        // and filled, and the second stays a closed heading.
        standIn.answer("/app/margin/list-margin-date", 200, "{\"code\":\"1\",\"data\":[\"2021-03-05\",\"2021-03-04\"]}");
        // Both records belong to the day that opens first. Status 0 gives a row with the confirm
        // button visible and tv_wrap_name invisible; status 1 gives a row with the done icon and
        // tv_wrap_name visible, as the first test asserts.
        standIn.answer("/app/margin/list-margin-alarm-record", 200, "{\"code\":\"1\",\"data\":{\"totalNumber\":2,\"items\":["
                + "{\"id\":\"w1\",\"alarmContent\":\"未戴安全帽\",\"alarmAreaName\":\"一号车间\",\"alarmStartTime\":\"2021-03-05 14:23:07\",\"status\":0},"
                + "{\"id\":\"w2\",\"alarmContent\":\"区域入侵\",\"alarmAreaName\":\"罐区\",\"alarmStartTime\":\"2021-03-05 09:01:02\",\"status\":1}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // toActivity only starts an intent from host. The test takes that intent from the host's
        // shadow and builds the real screen with it, so the screen gets exactly the extras a
        // caller would send.
        WarnningRecordActivity.Companion.toActivity(host, "智能监测", 1L);
        WarnningRecordActivity activity = Robolectric.buildActivity(WarnningRecordActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        opened.add(activity);
        RecyclerView list = activity.findViewById(R.id.rvRecordList);
        // The count of 4 is two headings plus the two records of the open day. Loading is
        // asynchronous, so waiting on the count keeps the assertions from racing the responses.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 4);
        return activity;
    }

    @Test
    public void theServersDaysAreListedAndADayOpensWithItsRecords() throws Exception {
        WarnningRecordActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvRecordList);

        // The top title is 告警记录 even though toActivity was handed a different title string.
        assertEquals("告警记录", text(activity, R.id.tvTopTitle));
        // The days request is sent before any record request, so it is always the first one
        // recorded.
        StandInServer.Recorded dates = standIn.server.requests().get(0);
        assertTrue(dates.path.endsWith("/app/margin/list-margin-date"));
        assertEquals("a1", dates.param("appId"));
        assertEquals("s1", dates.param("appSecret"));
        StandInServer.Recorded first = recordRequests().get(0);
        assertEquals("s1", first.param("appSecret"));
        // The first page of records is asked for with token "1", and the day is passed in
        // alarmStartTime.
        assertEquals("1", first.param("nextPageToken"));
        assertEquals("2021-03-05", first.param("alarmStartTime"));

        // the first day is filled in and open, the second stays a closed heading
        assertEquals("03月05日 星期五", ScreenRows.text(row(list, 0), R.id.tv_title));
        View w1 = row(list, 1);
        assertEquals("未戴安全帽", ScreenRows.text(w1, R.id.tv_item_name));
        assertEquals("一号车间", ScreenRows.text(w1, R.id.tv_location_name));
        assertEquals("14:23:07", ScreenRows.text(w1, R.id.tv_date));
        assertEquals(View.INVISIBLE, w1.findViewById(R.id.tv_wrap_name).getVisibility());
        assertEquals(View.VISIBLE, w1.findViewById(R.id.tv_completion_confirmation).getVisibility());
        View w2 = row(list, 2);
        assertEquals(View.VISIBLE, w2.findViewById(R.id.tv_wrap_name).getVisibility());
        assertEquals(View.GONE, w2.findViewById(R.id.tv_completion_confirmation).getVisibility());
        assertEquals(View.VISIBLE, w2.findViewById(R.id.iv_completed).getVisibility());
        assertEquals("03月04日 星期四", ScreenRows.text(row(list, 3), R.id.tv_title));

        // Tapping the closed heading at position 3 starts a load for that day, and the new records
        // are inserted directly under the heading.
        row(list, 3).performClick();

        // The count reaches 6 because the same canned two records now also fill the second day, at
        // positions 4 and 5.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(2, recordRequests().size());
        assertEquals("2021-03-04", recordRequests().get(1).param("alarmStartTime"));
        assertEquals("03月04日 星期四", ScreenRows.text(row(list, 3), R.id.tv_title));
        assertEquals("未戴安全帽", ScreenRows.text(row(list, 4), R.id.tv_item_name));

        // closing and reopening a filled day asks nothing more
        row(list, 3).performClick();
        // Idling the main looper runs the collapse before the count is read. The count drops back
        // to 4 and then returns to 6 on reopening, while the request count stays at 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getItemCount());
        row(list, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(2, recordRequests().size());
    }

    @Test
    public void aRecordIsReportedAsHazardAndThenShowsAsDone() throws Exception {
        WarnningRecordActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvRecordList);

        // Row 1 is w1, the pending record, which is the only kind of row that shows the confirm
        // button.
        row(list, 1).findViewById(R.id.tv_completion_confirmation).performClick();

        Intent report = started(activity, TempHiddenTroubleReportActivity.class);
        assertEquals("隐患上报", report.getStringExtra("title"));
        // recordPosition is the adapter position, and the day heading takes position 0.
        assertEquals(1, report.getIntExtra("recordPosition", -1));
        ItemNode entity = report.getParcelableExtra("entity");
        assertEquals("w1", entity.getId());

        // what the report screen posts once the hazard is sent
        EventBus.getDefault().post(new RefreshWarnRecordListEvent(1, entity));
        // After the event is handled the count is still 4, so the record at position 1 is redrawn
        // in place as done rather than added as a new row.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, list.getAdapter().getItemCount());
        View done = row(list, 1);
        assertEquals("未戴安全帽", ScreenRows.text(done, R.id.tv_item_name));
        assertEquals(View.GONE, done.findViewById(R.id.tv_completion_confirmation).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.iv_completed).getVisibility());
    }

    @Test
    public void withoutABoundEdgeMachineNothingIsAsked() throws Exception {
        // The empty app id makes the screen stop before any request. No answers are registered and
        // the screen is built without extras.
        SpUtils.Companion.setString("user_login_appId", "");
        opened.add(Robolectric.buildActivity(WarnningRecordActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("您的账户没有绑定边缘机系统", ShadowToast.getTextOfLatestToast());
        // Neither endpoint was called, not even the days list.
        assertEquals(0, standIn.server.requests().size());
    }
}
