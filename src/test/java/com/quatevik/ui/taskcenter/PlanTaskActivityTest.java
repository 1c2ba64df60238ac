/*
 * Tests PlanTaskActivity, which takes a notification title and a JSON list of notices as intent
 * extras and shows them grouped by day. Two notices on different days must yield a header and a
 * notice row for each, with the later day first. The test checks the header's date and month
 * labels. It also checks the notice's description, owner with department, time of day and deadline
 * line.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.taskcenter.msgcenter.PlanTaskActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group of notifications handed over as JSON: a header per day, newest day first. */
@RunWith(RobolectricTestRunner.class)
public class PlanTaskActivityTest {
    @Rule
    public Tc tc = new Tc();

    @Test
    public void noticesAreGroupedByDay() {
        // The notices are created on 05-01 and 05-03; the 05-03 one is expected first although it
        // comes second in the JSON.
        String json = "{\"items\":["
                + "{\"type\":4,\"description\":\"更换灭火器\",\"owner\":{\"name\":\"王五\",\"departmentName\":\"设备部\"},"
                + "\"endTime\":\"2000-01-01 00:00:00\",\"createTime\":\"2024-05-01 14:30:00\"},"
                + "{\"type\":4,\"description\":\"修补围栏\",\"owner\":{\"name\":\"赵六\",\"departmentName\":\"安保部\"},"
                + "\"endTime\":\"2000-01-01 00:00:00\",\"createTime\":\"2024-05-03 09:05:00\"}]}";
        PlanTaskActivity activity = tc.open(PlanTaskActivity.class, new Intent()
                .setClassName("com.quatevik", PlanTaskActivity.class.getName())
                .putExtra("notification_type", "整改通知").putExtra("json_info", json));
        RecyclerView list = activity.findViewById(R.id.rv_list);

        assertEquals("整改通知", ScreenRows.text(activity.getWindow().getDecorView(), R.id.tv_top_title));
        // Four rows: two day headers plus two notices, because each notice falls on its own day.
        assertEquals(4, list.getAdapter().getItemCount());
        View firstGroup = ScreenRows.row(list, 0);
        assertEquals("2024-05-03", ScreenRows.text(firstGroup, R.id.tv_group_date));
        // The month label for a 2024-05-03 date reads 5月.
        assertEquals("5月", ScreenRows.text(firstGroup, R.id.tv_group_month));
        View notice = ScreenRows.row(list, 1);
        assertEquals("修补围栏", ScreenRows.text(notice, R.id.tv_description));
        // The owner is shown as the name followed by the department in full-width parentheses.
        assertEquals("赵六（安保部）", ScreenRows.text(notice, R.id.tv_owner));
        // A createTime of 09:05:00 is shown as 09:05 上午.
        assertEquals("09:05 上午", ScreenRows.text(notice, R.id.tv_time));
        // An end time long past still reads as 0 hours left, not as a negative count.
        assertEquals("距整改截止日期还有0小时，请及时整改", ScreenRows.text(notice, R.id.tv_deadline));
    }
}
