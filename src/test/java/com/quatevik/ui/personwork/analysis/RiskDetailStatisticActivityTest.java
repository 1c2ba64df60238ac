/*
 * The tests open the two detail screens from a record parsed out of JSON and read what each shows.
 * Each builds the intent through the screen's companion launcher on a host activity, then builds
 * the screen from that intent. The check detail and the rectify detail share the project and
 * person fields but differ in their date and source fields. Each also shows exactly one risk-level
 * tag, chosen by riskLevel.
 */
package com.quatevik.ui.personwork.analysis;

import static com.quatevik.ui.personwork.ScreenRows.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.library.utils.JsonUtil;
import com.quatevik.R;
import com.quatevik.ui.personwork.bean.RecordDto;
import com.quatevik.widget.MyItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The detail of one check record, and of one rectification record. */
@RunWith(RobolectricTestRunner.class)
public class RiskDetailStatisticActivityTest {
    /**
     * Parsing JSON into RecordDto keeps the test input to the same field names the server replies
     * use.
     */
    private static RecordDto record(String json) {
        return JsonUtil.fromJson(json, RecordDto.class);
    }

    /**
     * Most detail fields are MyItemView rows, so their value is read from the right-hand text and
     * not from a plain TextView.
     */
    private static String right(Activity activity, int id) {
        return ((MyItemView) activity.findViewById(id)).getRightText();
    }

    @Test
    public void aCheckRecordShowsWhereWhoWhenAndItsLevel() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The record goes in through the launcher, which is expected to pack it as the intent
        // extra the screen reads back.
        RiskDetailStatisticActivity.Companion.toRiskDetailStatisticActivity(host, record("{\"riskPart\":\"储罐区\","
                + "\"departmentName\":\"一车间\",\"ownerName\":\"张三\",\"finishTime\":\"2024-05-06\",\"frequencyName\":\"每日\",\"riskLevel\":3}"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(RiskDetailStatisticActivity.class, intent).setup().get();

        assertEquals("储罐区", right(activity, R.id.mivCheckProject));
        assertEquals("一车间", right(activity, R.id.mivChecDep));
        assertEquals("张三", right(activity, R.id.mivCheckPerson));
        assertEquals("2024-05-06", right(activity, R.id.mivCheckDate));
        // The period is read with text() rather than right(), so the test treats mivCheckPeriod as
        // a plain text view and not as a MyItemView.
        assertEquals("每日", text(activity, R.id.mivCheckPeriod));
        // With riskLevel 3, only the level-3 tag is visible; level 1 being GONE shows the other
        // tags are hidden, not merely left out.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvRiskLevel3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvRiskLevel1).getVisibility());
    }

    @Test
    public void aRectificationRecordShowsItsSourceAndDeadline() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A rectify record uses taskName, dangerSourceName, createTime and endTime instead of
        // riskPart, departmentName and finishTime.
        RiskRectifyDetailStatisticActivity.Companion.toRiskRectifyDetailStatisticActivity(host, record("{\"taskName\":\"更换阀门\","
                + "\"dangerSourceName\":\"巡检\",\"ownerName\":\"李四\",\"createTime\":\"2024-05-01\",\"endTime\":\"2024-05-08\",\"riskLevel\":4}"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(RiskRectifyDetailStatisticActivity.class, intent).setup().get();

        assertEquals("更换阀门", right(activity, R.id.mivCheckProject));
        assertEquals("巡检", right(activity, R.id.mivSource));
        assertEquals("李四", right(activity, R.id.mivCheckPerson));
        // createTime is shown as the report date and endTime as the deadline: "2024-05-01" and
        // "2024-05-08".
        assertEquals("2024-05-01", right(activity, R.id.mivReportDate));
        assertEquals("2024-05-08", right(activity, R.id.mivDeadlineDate));
        // riskLevel 4 shows tvRiskLevel4, while tvRiskLevel2 stays GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvRiskLevel4).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvRiskLevel2).getVisibility());
    }
}
