/*
 * Fills FeedbackActivity's description and contact fields and commits, with userId and user_name
 * stored and a success reply registered for create-feedback. submit runs the whole flow: it checks
 * the toast, the finish, the path and the MD5 sign, then returns the parsed body. A contact
 * without "@" goes as mobile and leaves mail absent or null, while one with "@" goes as mail. An
 * empty description is stopped by a toast before any request.
 */
package com.quatevik.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.library.utils.HashUtils;
import com.library.utils.SpUtils;
import com.quatevik.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/** Feedback: a description and a contact (phone, or mail when it has an "@") go to the server signed. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private static final String PATH = "/app/feedback/create-feedback";

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        SpUtils.Companion.setString("userId", "u1");
        SpUtils.Companion.setString("user_name", "张三");
        standIn.answer(PATH, 200, "{\"code\":\"1\",\"data\":null}");
    }

    /**
     * Each call builds a new activity; each test calls it once, so the first recorded request is
     * the one just sent.
     */
    private JSONObject submit(String desc, String contact) throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etDesc)).setText(desc);
        ((EditText) activity.findViewById(R.id.etInput)).setText(contact);
        activity.findViewById(R.id.tvCommit).performClick();
        StandIn.waitFor(() -> ShadowToast.showedToast("提交成功"));
        assertTrue(activity.isFinishing());
        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals(PATH, request.path);
        // The sign must be the MD5 of the body text exactly as it was received.
        assertEquals(HashUtils.md5(request.body), request.sign);
        return new JSONObject(request.body);
    }

    @Test
    public void feedbackWithPhoneIsSent() throws Exception {
        JSONObject body = submit("扫码页面打不开", "13800000000");
        assertEquals("扫码页面打不开", body.getString("description"));
        assertEquals("13800000000", body.getString("mobile"));
        assertEquals("u1", body.getString("userId"));
        // Passes when mail is missing or JSON null; only a non-null mail fails, so "13800000000"
        // must not be sent as mail.
        assertFalse(body.has("mail") && !body.isNull("mail"));
    }

    @Test
    public void contactWithAtSignIsSentAsMail() throws Exception {
        JSONObject body = submit("建议增加夜间模式", "a@b.cn");
        assertEquals("a@b.cn", body.getString("mail"));
    }

    @Test
    public void descriptionIsRequired() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etInput)).setText("13800000000");
        activity.findViewById(R.id.tvCommit).performClick();
        assertEquals("请输入意见描述", ShadowToast.getTextOfLatestToast());
        // The empty description is caught before any request is made.
        assertTrue(standIn.server.requests().isEmpty());
    }
}
