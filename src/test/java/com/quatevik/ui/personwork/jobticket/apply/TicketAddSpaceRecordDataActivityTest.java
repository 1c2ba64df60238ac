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

/** The confined-space record screen posts every entered gas reading as a manual record. */
@RunWith(RobolectricTestRunner.class)
public class TicketAddSpaceRecordDataActivityTest {
    private final List<AnalEvent> posted = new ArrayList<>();
    private ActivityController<TicketAddSpaceRecordDataActivity> controller;

    @Subscribe
    public void onAnal(AnalEvent event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        SpUtils.Companion.setString("userId", "u1");
        SpUtils.Companion.setString("user_name", "张三");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private void enter(TicketAddSpaceRecordDataActivity activity, int row, String text) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(text);
        dialog.findViewById(R.id.tv_dialog_right).performClick();
    }

    @Test
    public void everyEnteredReadingIsPostedBack() throws Exception {
        // The before-work analysis screen opens it with the last sampling place.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(new Intent(host, TicketAddSpaceRecordDataActivity.class).putExtra("samplePlace", "储罐入口"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(TicketAddSpaceRecordDataActivity.class, intent).setup();
        TicketAddSpaceRecordDataActivity activity = controller.get();
        Button submit = activity.findViewById(R.id.btnApply);

        enter(activity, R.id.mivSelectO2content, "20.9");
        enter(activity, R.id.mivSelectCOcontent, "0");
        enter(activity, R.id.mivSelectH2Scontent, "0");
        enter(activity, R.id.mivSelectEXcontent, "0");
        enter(activity, R.id.mivSelectTempContent, "25");
        assertFalse(submit.isEnabled());
        enter(activity, R.id.mivSelectRHcontent, "60");
        assertTrue(submit.isEnabled());

        submit.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, posted.size());
        Anal anal = posted.get(0).getBean();
        assertEquals(-1, posted.get(0).getPosition());
        assertEquals("储罐入口", anal.getSamplingSite());
        assertEquals("20.9", anal.getOxygenContent());
        assertEquals("0", anal.getPpm());
        assertEquals("0", anal.getHs());
        assertEquals("0", anal.getGas());
        assertEquals("25", anal.getTemp());
        assertEquals("60", anal.getHumid());
        assertEquals(Integer.valueOf(2), anal.getFacilityType());
        assertEquals("u1", anal.getUserId());
    }
}
