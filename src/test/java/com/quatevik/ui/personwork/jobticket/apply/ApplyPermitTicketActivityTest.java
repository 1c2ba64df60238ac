/*
 * Exercises the permit application form opened through its companion launcher. With tempId 77, the
 * form must reload the LitePal draft of that id. It stays unsubmittable until an operator
 * signature arrives as a HandWriteEvent, then sends a signed startProc request built from the
 * draft and deletes the draft. With tempId 0 it is a new form whose save button stores a
 * DbApplyTickt draft for user u1, holding the entered values in its request JSON. Prefs and
 * LitePal are set up before every test because the form reads the user from prefs and drafts live
 * in LitePal.
 */
package com.quatevik.ui.personwork.jobticket.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.utils.KeyboardUtils;
import com.library.utils.SignUtil;
import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.db.DbApplyTickt;
import com.quatevik.enum_.TickType;
import com.quatevik.event.HandWriteEvent;
import com.quatevik.widget.MyItemView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;
import server.StandInServer;

/** The permit application form: a saved draft is reopened, completed and submitted; a new form is saved as a draft. */
@RunWith(RobolectricTestRunner.class)
public class ApplyPermitTicketActivityTest {
    /**
     * The submit endpoint; request() looks it up among the recorded requests.
     */
    private static final String START = "/app/v3/ticket/startProc";

    @Rule
    public StandIn standIn = new StandIn();
    private ActivityController<ApplyPermitTicketActivity> controller;

    @Before
    public void setUp() {
        KeyboardUtils.init(RuntimeEnvironment.getApplication());
        // LitePal needs the Robolectric application before any save or query, and the drafts below
        // depend on it.
        LitePal.initialize(RuntimeEnvironment.getApplication());
        SpUtils.Companion.setString("userId", "u1");
        // u1 is the user id that drafts are saved under and looked up by in these tests.
        SpUtils.Companion.setString("user_name", "张三");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Always opens type INSPANDREPAIR with tickId "0". A tempId that matches a saved draft reloads
     * it, and 0 gives a blank form; the save button text tells the two apart.
     */
    private ApplyPermitTicketActivity open(long tempId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyPermitTicketActivity.Companion.toApplyLiftingPermitTicketActivity(host, TickType.INSPANDREPAIR, "0", tempId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(ApplyPermitTicketActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Returns the first recorded request to that path, or null when none went out, which makes the
     * caller's next access throw.
     */
    private StandInServer.Recorded request(String path) {
        for (StandInServer.Recorded r : standIn.server.requests()) {
            if (r.path.equals(path)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void reopenedDraftNeedsAnOperatorSignatureAndIsSubmittedThenRemoved() throws Exception {
        DbApplyTickt draft = new DbApplyTickt();
        draft.setTempId(77L);
        // The draft belongs to u1, the same id stored in prefs in setUp, and 77 is the tempId the
        // form is opened with.
        draft.setUserId("u1");
        draft.setCategoryCode(3);
        // The request JSON holds the saved ticket: its ticketInfo fields fill the form rows, and
        // nextExeUsers supplies the reviewer 王工.
        draft.setRequestJson("{\"ticketInfo\":{\"categoryCode\":3,\"workStartTime\":\"2024-05-01 08:00:00\","
                + "\"workEndTime\":\"2024-05-01 18:00:00\",\"applyUnit\":\"一车间\",\"workUnit\":\"检修班\","
                + "\"guardianSignImg\":\"app/sign/g.png\",\"riskIdentificationResult\":\"无\","
                + "\"workLocation\":\"泵房\",\"workContent\":\"更换阀门\"},"
                + "\"nextExeUsers\":[{\"userId\":\"u9\",\"userName\":\"王工\"}],\"hoistingDesc\":{},\"blindBoardDesc\":{}}");
        draft.save();
        // A code "1" answer with null data is what the submit path treats as success here.
        standIn.answer(START, 200, "{\"code\":\"1\",\"data\":null}");

        ApplyPermitTicketActivity activity = open(77L);
        Button submit = activity.findViewById(R.id.btnApply);
        assertEquals("保存", ((Button) activity.findViewById(R.id.btnSave)).getText().toString());
        assertEquals("一车间", activity.<MyItemView>findViewById(R.id.mivApplyUnit).getRightText());
        assertEquals("王工", activity.<MyItemView>findViewById(R.id.mivReviewPerson).getRightText());
        // With every other field loaded from the draft, only the missing operator signature keeps
        // submit disabled.
        assertFalse(submit.isEnabled());

        // The operator's hand signature comes back from the signature pad.
        EventBus.getDefault().post(new HandWriteEvent(true, "/tmp/op.png", "op.png", 1, "app/sign/op.png"));
        // The assertion right after post relies on the activity handling the event before post
        // returns.
        assertTrue(submit.isEnabled());

        submit.performClick();
        // Submitting waits for the server answer, so the test polls until the activity finishes.
        StandIn.waitFor(() -> activity.isFinishing());
        StandInServer.Recorded sent = request(START);
        assertEquals(SignUtil.sign(sent.body), sent.sign);
        JsonObject ticket = JsonParser.parseString(sent.body).getAsJsonObject().getAsJsonObject("ticketInfo");
        assertEquals("更换阀门", ticket.get("workContent").getAsString());
        assertEquals("泵房", ticket.get("workLocation").getAsString());
        // The last HandWriteEvent argument is expected as the first operator's userSignImg in the
        // sent ticket.
        assertEquals("app/sign/op.png", ticket.getAsJsonArray("operators").get(0).getAsJsonObject().get("userSignImg").getAsString());
        assertEquals("u9", JsonParser.parseString(sent.body).getAsJsonObject().getAsJsonArray("nextExeUsers")
                .get(0).getAsJsonObject().get("userId").getAsString());
        // A successful submit removes draft 77 from LitePal.
        assertEquals(0, LitePal.where("tempId = ?", "77").find(DbApplyTickt.class).size());
    }

    @Test
    public void newFormIsSavedAsADraftOfItsType() throws Exception {
        ApplyPermitTicketActivity activity = open(0L);
        assertEquals("检维修作业许可票", ((TextView) activity.findViewById(R.id.tvTopTitle)).getText().toString());
        // A new form, opened with tempId 0, offers 存草稿 instead of 保存, and the title comes from the
        // ticket type.
        assertEquals("存草稿", ((Button) activity.findViewById(R.id.btnSave)).getText().toString());

        activity.findViewById(R.id.tvInputRiskIdentificationResult).performClick();
        Intent input = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Result code 100 with input_content is how the input screen returns text; here it fills
        // riskIdentificationResult.
        shadowOf(activity).receiveResult(input, 100, new Intent().putExtra("input_content", "有毒气体"));
        // Saving is synchronous; the draft is queried from LitePal on the next line without
        // waiting.
        activity.findViewById(R.id.btnSave).performClick();

        DbApplyTickt saved = LitePal.where("userId = ?", "u1").findFirst(DbApplyTickt.class);
        assertEquals(3, saved.getCategoryCode());
        assertEquals("检维修作业许可票", saved.getCategoryName());
        JsonObject ticket = JsonParser.parseString(saved.getRequestJson()).getAsJsonObject().getAsJsonObject("ticketInfo");
        assertEquals("有毒气体", ticket.get("riskIdentificationResult").getAsString());
    }

    @Test
    public void unitsEnteredInTheInputDialogGoIntoTheTicket() throws Exception {
        ApplyPermitTicketActivity activity = open(0L);
        // Unit rows take their text from the input dialog, not from a result screen.
        enter(activity.findViewById(R.id.mivWorkUnit), "检修班");
        enter(activity.findViewById(R.id.mivApplyUnit), "一车间");
        assertEquals("检修班", activity.<MyItemView>findViewById(R.id.mivWorkUnit).getRightText());
        activity.findViewById(R.id.btnSave).performClick();

        DbApplyTickt saved = LitePal.where("userId = ?", "u1").findFirst(DbApplyTickt.class);
        JsonObject ticket = JsonParser.parseString(saved.getRequestJson()).getAsJsonObject().getAsJsonObject("ticketInfo");
        assertEquals("检修班", ticket.get("workUnit").getAsString());
        assertEquals("一车间", ticket.get("applyUnit").getAsString());
    }

    /**
     * Clicks the row, fills the most recent dialog's et_dialog_input and confirms with
     * tv_dialog_right. It depends on the click opening that dialog before returning.
     */
    private static void enter(android.view.View row, String text) {
        row.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_dialog_input)).setText(text);
        dialog.findViewById(R.id.tv_dialog_right).performClick();
    }
}
