/*
 * Covers PersonaMoreInfoActivity in the two modes chosen by its starting intent: an INFO_BEAN
 * profile to edit and submit, or a RECORD_ID with a RECORD_STATUS to show a past review. setUp
 * registers the dictionary and admin-user replies for both modes, and each test adds the replies
 * its mode needs. Each test then reads back the recorded requests from standIn.server.
 */
package com.quatevik.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.library.utils.HashUtils;
import com.quatevik.R;
import com.quatevik.bean.PersonalInfoBean;
import com.quatevik.widget.MyItemView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/** More profile info: shown from the profile, edited and sent for review; or a review record with its result. */
@RunWith(RobolectricTestRunner.class)
public class PersonaMoreInfoActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        standIn.answer("/app/basic/dictionary/list", 200, "{\"code\":\"1\",\"data\":{\"items\":[]}}");
        // The two labels are expected in the reviewer row joined by a comma, in the order of the
        // reply.
        standIn.answer("/app/company/admin/users", 200, "{\"code\":\"1\",\"data\":[{\"label\":\"王五\"},{\"label\":\"赵六\"}]}");
    }

    /**
     * setup() runs create, start and resume, so the screen has already started its requests when
     * the test first looks at it.
     */
    private static PersonaMoreInfoActivity open(Intent intent) {
        return Robolectric.buildActivity(PersonaMoreInfoActivity.class, intent).setup().get();
    }

    @Test
    public void profileIsEditedAndSentForReview() throws Exception {
        standIn.answer("/app/proc/form/user-info/complete/apply", 200, "{\"code\":\"1\",\"data\":{}}");
        PersonalInfoBean bean = new PersonalInfoBean();
        bean.setGraduateSchool("示例大学");
        bean.setEducationName("本科");
        PersonaMoreInfoActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PersonaMoreInfoActivity.class)
                .putExtra(PersonaMoreInfoActivity.INFO_BEAN, bean));
        assertEquals("示例大学", ((MyItemView) activity.findViewById(R.id.itemUserCollege)).getRightText());
        StandIn.waitFor(() -> "王五,赵六".equals(((MyItemView) activity.findViewById(R.id.mivCheckUser)).getRightText()));

        // Two clicks are used. The first leaves the button reading "提交审核" with the reviewer row
        // visible, and the second is the one expected to submit.
        Button submit = activity.findViewById(R.id.btnSubmit);
        submit.performClick();
        assertEquals("提交审核", submit.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mivCheckUser).getVisibility());
        // The pause puts the second click more than two seconds after the first; the test relies
        // on it being taken as a new click.
        Thread.sleep(2100);
        submit.performClick();

        StandIn.waitFor(() -> ShadowToast.showedToast("提交成功"));
        // The apply request is found by the end of its path rather than by index, because the
        // dictionary and admin-user requests are recorded too.
        StandInServer.Recorded request = standIn.server.requests().stream()
                .filter(r -> r.path.endsWith("/complete/apply")).findFirst().get();
        assertEquals("示例大学", new JSONObject(request.body).getJSONObject("content").getString("graduateSchool"));
        // The sign must equal the MD5 of the exact body sent, so any change to how the body is
        // written has to keep the two in step.
        assertEquals(HashUtils.md5(request.body), request.sign);
    }

    @Test
    public void reviewRecordShowsItsResult() throws Exception {
        standIn.answer("/app/proc/form/user-info/get-last", 200, "{\"code\":\"1\",\"data\":{\"content\":"
                + "{\"graduateSchool\":\"示例大学\",\"completeStatus\":\"end\"},\"bareheadedImgs\":[],\"idCardImgs\":[],\"diplomaImgs\":[]}}");
        standIn.answer("/app/proc/form/user-info/complete/result", 200,
                "{\"code\":\"1\",\"data\":{\"userName\":\"王五\",\"createTime\":\"2024-01-03 12:00\",\"remark\":\"\"}}");
        // A RECORD_STATUS of "end" together with a completeStatus of end is the case that shows
        // "已通过". The empty remark leaves the not-pass reason row hidden.
        PersonaMoreInfoActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), PersonaMoreInfoActivity.class)
                .putExtra(PersonaMoreInfoActivity.RECORD_ID, "r2").putExtra(PersonaMoreInfoActivity.RECORD_STATUS, "end"));

        // The result block and the college row fill from two separate replies, so each is awaited
        // on its own.
        StandIn.waitFor(() -> activity.findViewById(R.id.llRecordResult).getVisibility() == View.VISIBLE);
        StandIn.waitFor(() -> "示例大学".equals(((MyItemView) activity.findViewById(R.id.itemUserCollege)).getRightText()));
        assertEquals("审核记录", ((TextView) activity.findViewById(R.id.tvTopTitle)).getText().toString());
        assertEquals("已通过", ((TextView) activity.findViewById(R.id.tvCheckResult)).getText().toString());
        assertEquals("王五", ((MyItemView) activity.findViewById(R.id.mivReviewPerson)).getRightText());
        assertEquals(View.GONE, activity.findViewById(R.id.mivReviewNotPassReason).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnSubmit).getVisibility());
        // The record id from the intent goes out as the id parameter of get-last.
        assertTrue(standIn.server.requests().stream().anyMatch(r -> r.path.endsWith("get-last") && "r2".equals(r.param("id"))));
    }
}
