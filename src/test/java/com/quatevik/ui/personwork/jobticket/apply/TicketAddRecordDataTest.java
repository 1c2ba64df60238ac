/*
 * Fills in the two analysis record forms through their input dialogs and checks the one AnalEvent
 * each form posts on EventBus when submitted. No server is involved: the test instance subscribes
 * to EventBus in setUp, collects every event in posted, and unsubscribes in tearDown. The enter
 * helper opens a row's dialog, types the text and confirms it. Each test checks when submit
 * becomes enabled and which bean fields the entered texts land in.
 */
package com.quatevik.ui.personwork.jobticket.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.event.AnalEvent;
import com.quatevik.ui.personwork.bean.Anal;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The two analysis record forms: the test-data screen posts the entered analysis point, result and
 * remark, the confined-space screen every entered gas reading, each as a manual record.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketAddRecordDataTest {
    private final List<AnalEvent> posted = new ArrayList<>();
    private ActivityController<? extends Activity> controller;

    @Subscribe
    public void onAnal(AnalEvent event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        // Only the user id and name are stored here; the forms copy the id into the bean, as the
        // userId checks show.
        SpUtils.Companion.setString("userId", "u1");
        SpUtils.Companion.setString("user_name", "张三");
        // EventBus.getDefault() is shared by the whole run, so this registration must be undone in
        // tearDown or later tests' events would also reach this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void enter(Activity activity, int row, String text) {
        activity.findViewById(row).performClick();
        // Relies on the row opening a dialog with an input field and a right-hand confirm button;
        // the latest dialog is used, so rows must be entered one at a time.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(text);
        dialog.findViewById(R.id.tv_dialog_right).performClick();
    }

    /** The test-data form as a permit of the given type opens it. */
    private TicketAddTestDataActivity openTestData(int ticketType) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TicketAddTestDataActivity.Companion.toActivity(host, ticketType);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(TicketAddTestDataActivity.class, intent).setup();
        return (TicketAddTestDataActivity) controller.get();
    }

    @Test
    public void theEnteredRecordIsPostedBack() throws Exception {
        TicketAddTestDataActivity activity = openTestData(4);
        Button submit = activity.findViewById(R.id.btnApply);

        enter(activity, R.id.mivSelectRegion, "罐区东侧");
        // With type 4 the region alone does not enable submit; the CO row, which holds the
        // conclusion, is also required.
        assertFalse(submit.isEnabled());
        enter(activity, R.id.mivSelectCOcontent, "0.2%LEL");
        assertTrue(submit.isEnabled());
        activity.findViewById(R.id.tvInputOtherDescription).performClick();
        // The remark is typed on a screen started for a result, and the test answers it with
        // request code 100 and the text under input_content.
        Intent remark = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(remark, 100, new Intent().putExtra("input_content", "风向东南"));

        submit.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, posted.size());
        // Position -1 marks a new record, the value the analysis step appends; facilityType 2 is
        // never entered, so the form sets it itself.
        assertEquals(-1, posted.get(0).getPosition());
        assertEquals("罐区东侧", posted.get(0).getBean().getSamplingSite());
        assertEquals("0.2%LEL", posted.get(0).getBean().getConclusion());
        assertEquals("风向东南", posted.get(0).getBean().getOtherDesc());
        assertEquals("u1", posted.get(0).getBean().getUserId());
        assertEquals(Integer.valueOf(2), posted.get(0).getBean().getFacilityType());
    }

    @Test
    public void aFireTicketRecordsTheRepresentativeGasAndItsResult() throws Exception {
        TicketAddTestDataActivity activity = openTestData(5);
        Button submit = activity.findViewById(R.id.btnApply);

        // With type 5 the O2 row carries the representative gas name instead of an oxygen reading,
        // while the CO row still carries the result.
        enter(activity, R.id.mivSelectO2content, "甲烷");
        assertFalse(submit.isEnabled());
        enter(activity, R.id.mivSelectCOcontent, "0.1");
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals("甲烷", posted.get(0).getBean().getTypicalGasName());
        assertEquals("0.1", posted.get(0).getBean().getConclusion());
    }

    @Test
    public void everyEnteredReadingIsPostedBack() throws Exception {
        // The before-work analysis screen opens it with the last sampling place.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The sampling place arrives as the samplePlace extra and becomes the record's
        // samplingSite, since no row for it is entered.
        host.startActivity(new Intent(host, TicketAddSpaceRecordDataActivity.class).putExtra("samplePlace", "储罐入口"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(TicketAddSpaceRecordDataActivity.class, intent).setup();
        TicketAddSpaceRecordDataActivity activity = (TicketAddSpaceRecordDataActivity) controller.get();
        Button submit = activity.findViewById(R.id.btnApply);

        enter(activity, R.id.mivSelectO2content, "20.9");
        enter(activity, R.id.mivSelectCOcontent, "0");
        enter(activity, R.id.mivSelectH2Scontent, "0");
        enter(activity, R.id.mivSelectEXcontent, "0");
        enter(activity, R.id.mivSelectTempContent, "25");
        // All six readings are needed: after five, submit stays disabled until the humidity row is
        // entered.
        assertFalse(submit.isEnabled());
        enter(activity, R.id.mivSelectRHcontent, "60");
        assertTrue(submit.isEnabled());

        submit.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, posted.size());
        Anal anal = posted.get(0).getBean();
        assertEquals(-1, posted.get(0).getPosition());
        assertEquals("储罐入口", anal.getSamplingSite());
        // Each row maps to its own field: O2 to oxygenContent, CO to ppm, H2S to hs, EX to gas,
        // then temp and humid.
        assertEquals("20.9", anal.getOxygenContent());
        assertEquals("0", anal.getPpm());
        assertEquals("0", anal.getHs());
        assertEquals("0", anal.getGas());
        assertEquals("25", anal.getTemp());
        assertEquals("60", anal.getHumid());
        assertEquals(Integer.valueOf(2), anal.getFacilityType());
        assertEquals("u1", anal.getUserId());
    }

    @Test
    public void anEmptyReadingIsPostedAsIs() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(new Intent(host, TicketAddSpaceRecordDataActivity.class).putExtra("samplePlace", "储罐入口"));
        controller = Robolectric.buildActivity(TicketAddSpaceRecordDataActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        TicketAddSpaceRecordDataActivity activity = (TicketAddSpaceRecordDataActivity) controller.get();

        enter(activity, R.id.mivSelectO2content, "20.9");
        // An empty confirm still counts as entered, so the form submits, posts ppm as an empty
        // string and still sets the passing conclusion.
        enter(activity, R.id.mivSelectCOcontent, "");
        enter(activity, R.id.mivSelectH2Scontent, "0");
        enter(activity, R.id.mivSelectEXcontent, "0");
        enter(activity, R.id.mivSelectTempContent, "25");
        enter(activity, R.id.mivSelectRHcontent, "60");
        activity.findViewById(R.id.btnApply).performClick();

        assertTrue(activity.isFinishing());
        assertEquals("", posted.get(0).getBean().getPpm());
        assertEquals("合格", posted.get(0).getBean().getConclusion());
    }
}
