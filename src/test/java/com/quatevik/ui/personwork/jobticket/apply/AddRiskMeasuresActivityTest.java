/*
 * Exercises adding a new danger with its measures. The test stores a user id, company id and
 * signature image path in prefs, and the activity must load the accident dictionary using category
 * risk.accident. The danger factor and each measure come from for-result input screens, which the
 * test answers directly. The possible accidents are ticked in a bottom sheet built from the
 * dictionary. Submit must stay disabled until at least one measure exists. Once tapped, it
 * finishes the screen and posts an AddSafetyPrecautionEvent whose bean collects the factor, the
 * accidents, the measures and the stored signature path.
 */
package com.quatevik.ui.personwork.jobticket.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.event.AddSafetyPrecautionEvent;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.personwork.bean.SafetyPrecautionsBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StandIn;

/** A new danger and its measures, opened from the dangers-and-measures step, are posted back as a confirmed precaution. */
@RunWith(RobolectricTestRunner.class)
public class AddRiskMeasuresActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Filled by onAdded from the default bus while this instance is registered.
     */
    private final List<AddSafetyPrecautionEvent> posted = new ArrayList<>();
    private ActivityController<AddRiskMeasuresActivity> controller;

    @Subscribe
    public void onAdded(AddSafetyPrecautionEvent event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        SpUtils.Companion.setString("userId", "u1");
        SpUtils.Companion.setString("company_id", "c1");
        // This stored path is expected to reappear as the bean's sureUserSignImg, so the posted
        // precaution carries the current user's signature.
        SpUtils.Companion.setString("handWriteSignImg", "app/sign/zs.png");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        StepScreens.signOut(controller);
    }

    @Test
    public void theEnteredDangerAccidentsAndMeasuresArePostedBack() throws Exception {
        // Three dictionary entries. Only the first two get ticked, so the third shows that
        // unticked entries stay out of possibleAccident.
        standIn.answer("/app/basic/list-dictionary-categories", 200, "{\"code\":\"1\",\"data\":{\"items\":["
                + "{\"id\":\"a1\",\"name\":\"中毒\"},{\"id\":\"a2\",\"name\":\"窒息\"},{\"id\":\"a3\",\"name\":\"火灾\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddRiskMeasuresActivity.Companion.toActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(AddRiskMeasuresActivity.class, intent).setup();
        AddRiskMeasuresActivity activity = controller.get();
        // The dictionary request goes out asynchronously after setup; waiting for it makes the
        // category assertion deterministic.
        StandIn.waitFor(() -> !standIn.server.requests().isEmpty());
        assertEquals("risk.accident", standIn.server.requests().get(0).param("category"));
        View submit = activity.findViewById(R.id.btnSubmit);

        activity.findViewById(R.id.tvDangerFactor).performClick();
        // The factor comes from a for-result input screen. The test delivers result code 100 with
        // input_content itself instead of running that screen.
        Intent factor = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(factor, 100, new Intent().putExtra("input_content", "有毒气体"));

        // Possible accidents are ticked in the bottom sheet filled from the dictionary.
        // The sheet is built once the dictionary has come back.
        StandIn.waitFor(() -> StandIn.field(activity, "bottomSheetDialog") != null);
        // The sheet only exists after the dictionary has arrived, so the click must wait for the
        // bottomSheetDialog field to be set.
        activity.findViewById(R.id.mivSelectDanger).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView accidents = sheet.findViewById(R.id.blrv);
        ((CheckBox) ScreenRows.row(accidents, 0).findViewById(R.id.checkBox)).setChecked(true);
        ((CheckBox) ScreenRows.row(accidents, 1).findViewById(R.id.checkBox)).setChecked(true);
        // Confirming with rows 0 and 1 ticked must yield "中毒;窒息;": each name is followed by a
        // semicolon, the last one included.
        sheet.findViewById(R.id.tvConfirm).performClick();
        // A factor and accidents alone are not enough; submit stays disabled until a measure
        // exists.
        assertFalse(submit.isEnabled());

        activity.findViewById(R.id.tvAddSafeMeasure).performClick();
        Intent measure = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(measure, 100, new Intent().putExtra("input_content", "佩戴防毒面具"));
        LinearLayout points = activity.findViewById(R.id.linearCheckPoint);
        // Each returned measure adds one child view to linearCheckPoint showing its text.
        assertEquals(1, points.getChildCount());
        assertEquals("佩戴防毒面具", ((TextView) points.getChildAt(0).findViewById(R.id.item_workcard_check_point_tv)).getText().toString());
        assertTrue(submit.isEnabled());

        // Submit finishes the screen and posts exactly one event on the default bus.
        submit.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, posted.size());
        assertEquals(-1, posted.get(0).getPosition());
        SafetyPrecautionsBean bean = posted.get(0).getBean();
        assertEquals("有毒气体", bean.getRiskFactor());
        assertEquals("中毒;窒息;", bean.getPossibleAccident());
        // The bean must have addendum 2 and isConfirmed 1, and its first step must hold the
        // measure text.
        assertEquals(Integer.valueOf(2), bean.getAddendum());
        assertEquals(Integer.valueOf(1), bean.isConfirmed());
        assertEquals("app/sign/zs.png", bean.getSureUserSignImg());
        assertEquals("佩戴防毒面具", bean.getSteps().get(0).getStepContent());
    }
}
