/*
 * Drives the before-work analysis step screen of ticket t4. open registers the common answers and
 * the record list, launches the screen through toActivity and waits for all loading calls. Records
 * reach the screen either from that list or as AnalEvent posts, the same event the record forms
 * send. Submit then saves the records with one signed call and completes the step with a second.
 * The tests cover a record added this way, a failing latest record that blocks the pass, and a
 * failed save that leaves the step open.
 */
package com.quatevik.ui.personwork.jobticket.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.utils.SignUtil;
import com.quatevik.R;
import com.quatevik.event.AnalEvent;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.personwork.bean.Anal;
import com.quatevik.widget.MyItemView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/** Before-work analysis step: records come from the server or the record screen; the pass saves them and completes. */
@RunWith(RobolectricTestRunner.class)
public class TicketBeforeAnalysisActivityTest {
    private static final String SAVE = "/app/ticket/saveProcAnal";
    private static final String COMPLETE = "/app/ticket/complete/anal";

    @Rule
    public StandIn standIn = new StandIn();
    private ActivityController<TicketBeforeAnalysisActivity> controller;

    @Before
    public void setUp() {
        StepScreens.signIn();
    }

    @After
    public void tearDown() {
        StepScreens.signOut(controller);
    }

    private TicketBeforeAnalysisActivity open(String anals) throws Exception {
        // anals is inserted raw as the data array, so callers pass JSON such as "[]" for no
        // records.
        StepScreens.answerCommon(standIn, "t4", 4, 4);
        standIn.answer("/app/ticket/view/proc/anal", 200, "{\"code\":\"1\",\"data\":" + anals + "}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TicketBeforeAnalysisActivity.Companion.toActivity(host, 4, "t4", "wf4", false, 4, 2, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(TicketBeforeAnalysisActivity.class, intent).setup();
        TicketBeforeAnalysisActivity activity = controller.get();
        MyItemView next = activity.findViewById(R.id.mivConfirmPerson);
        // Waiting on getAnalDataList as well as the requests means the list answer has been
        // handled, not just sent.
        StandIn.waitFor(() -> "王工".equals(next.getRightText())
                && StepScreens.request(standIn, "/app/ticket/detail") != null
                && StepScreens.request(standIn, "/app/ticket/view/proc/anal") != null
                && activity.getAnalDataList() != null);
        return activity;
    }

    @Test
    public void aRecordFromTheRecordScreenIsSavedAndThePassSent() throws Exception {
        TicketBeforeAnalysisActivity activity = open("[]");
        // SAVE and COMPLETE are answered after open, since the screen only calls them on submit.
        standIn.answer(SAVE, 200, "{\"code\":\"1\",\"data\":null}");
        standIn.answer(COMPLETE, 200, "{\"code\":\"1\",\"data\":null}");
        StandInServer.Recorded list = StepScreens.request(standIn, "/app/ticket/view/proc/anal");
        assertEquals("wf4", list.param("workflowId"));
        // The record list is requested by workflow id and analType 1, the same analType the pass
        // later sends.
        assertEquals("1", list.param("analType"));
        Button submit = activity.findViewById(R.id.btnApply);
        // With no records, submit stays disabled.
        assertFalse(submit.isEnabled());

        // Ticket type 4 records its data on the test-data screen, which posts the record back.
        activity.findViewById(R.id.tvAddTestData).performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketAddTestDataActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(4, record.getIntExtra("ticketType", 0));
        Anal anal = new Anal();
        anal.setSamplingSite("罐区东侧");
        anal.setConclusion("合格");
        // Instead of running the test-data screen, the test posts the event that screen would
        // post, with position -1 so the record is appended.
        EventBus.getDefault().post(new AnalEvent(anal, -1));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvAnal)).getAdapter().getItemCount());
        assertTrue(submit.isEnabled());

        submit.performClick();
        StandIn.waitFor(() -> activity.isFinishing() && StepScreens.request(standIn, SAVE) != null);
        StandInServer.Recorded saved = StepScreens.request(standIn, SAVE);
        assertEquals(SignUtil.sign(saved.body), saved.sign);
        JsonObject save = JsonParser.parseString(saved.body).getAsJsonObject();
        assertEquals("wf4", save.get("workflowId").getAsString());
        assertEquals("罐区东侧", save.getAsJsonArray("anals").get(0).getAsJsonObject().get("samplingSite").getAsString());
        // The complete body carries the next executor u9 from the riskPrevAgent answer of
        // StepScreens.answerCommon.
        JsonObject done = JsonParser.parseString(StepScreens.request(standIn, COMPLETE).body).getAsJsonObject();
        assertEquals("pass", done.get("actionCode").getAsString());
        assertEquals(1, done.get("analType").getAsInt());
        assertEquals("u9", done.getAsJsonArray("nextExeUsers").get(0).getAsJsonObject().get("userId").getAsString());
    }

    @Test
    public void aFailedLatestRecordStopsThePass() throws Exception {
        // Registered before open because the screen asks for the device settings while loading
        // existing records; with this answered, the device type row reads manual.
        standIn.answer("/app/hardware/gas/emq/config", 200, "{\"code\":\"1\",\"data\":{\"topics\":[]}}");
        TicketBeforeAnalysisActivity activity = open("[{\"samplingSite\":\"罐区东侧\",\"conclusion\":\"不合格\",\"facilityType\":2}]");
        Button submit = activity.findViewById(R.id.btnApply);
        // The records are shown once the device settings are back.
        StandIn.waitFor(submit::isEnabled);
        RecyclerView records = activity.findViewById(R.id.rvAnal);
        String row = ScreenRows.texts(ScreenRows.row(records, 0));
        assertTrue(row, row.contains("罐区东侧") && row.contains("不合格"));
        assertEquals("手动", activity.<MyItemView>findViewById(R.id.mivSelectDeviceType).getRightText());
        // The latest record's failing conclusion stops submit at once with a toast, so no complete
        // request is sent and the screen stays open.
        submit.performClick();
        assertEquals("作业前分析最新数据不合格，不能进行作业任务", ShadowToast.getTextOfLatestToast());
        assertNull(StepScreens.request(standIn, COMPLETE));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFailedSaveCompletesNothing() throws Exception {
        TicketBeforeAnalysisActivity activity = open("[]");
        // The save gets HTTP 500 while complete would succeed, so the test shows that completion
        // waits on a successful save.
        standIn.answer(SAVE, 500, "{}");
        standIn.answer(COMPLETE, 200, "{\"code\":\"1\",\"data\":null}");
        Anal anal = new Anal();
        anal.setSamplingSite("罐区东侧");
        anal.setConclusion("合格");
        EventBus.getDefault().post(new AnalEvent(anal, -1));
        Button submit = activity.findViewById(R.id.btnApply);
        assertTrue(submit.isEnabled());

        submit.performClick();
        // The save's error toast shows once its answer is back.
        StandIn.waitFor(() -> StepScreens.request(standIn, SAVE) != null && ShadowToast.shownToastCount() > 0);
        assertNull(StepScreens.request(standIn, COMPLETE));
        assertFalse(activity.isFinishing());
    }
}
