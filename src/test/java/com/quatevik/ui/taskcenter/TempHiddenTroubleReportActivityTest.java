/*
 * Fills the hazard report form step by step and checks that submit stays disabled until a photo
 * arrives. Values come back three ways: typed text as InputActivity results through Tc.typeInto,
 * department and person as EventBus events, and the category from a list dialog filled by a server
 * request. The IO scheduler is replaced so that request runs on the calling thread, and tearDown
 * resets RxJava's plugins so later tests get the normal schedulers.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quatevik.R;
import com.quatevik.bean.Staff;
import com.quatevik.event.SelectDepartmentEvent;
import com.quatevik.event.StaffCheckedEvent;
import com.quatevik.ui.personwork.ScreenRows;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

/** Reporting a hazard found outside a check: every field and at least one photo are needed. */
@RunWith(RobolectricTestRunner.class)
public class TempHiddenTroubleReportActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @After
    public void tearDown() {
        // Clears every handler set through RxJavaPlugins, including the IO override set in the
        // test.
        RxJavaPlugins.reset();
    }

    @Test
    public void reportNeedsEveryFieldAndAPhoto() throws Exception {
        // the category list must have arrived before the category dialog opens
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Tc.login();
        // Registered before the screen opens, since the categories are requested when it is
        // created.
        standIn.answer("/app/basic/list-dictionary-categories", 200, Tc.ok("{\"items\":[{\"id\":\"7\",\"name\":\"消防\"},{\"id\":\"8\",\"name\":\"用电\"}]}"));
        TempHiddenTroubleReportActivity activity = tc.open(TempHiddenTroubleReportActivity.class,
                new Intent().setClassName("com.quatevik", TempHiddenTroubleReportActivity.class.getName()));
        View root = activity.getWindow().getDecorView();
        // Runs the work posted to the main looper, so the category answer is handled before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        // The dictionary request asks for category "rectify.type".
        assertEquals("rectify.type", standIn.server.requests().get(0).param("category"));

        activity.findViewById(R.id.linearTroubleName).performClick();
        // typeInto answers the most recent started intent, so each click is followed by its own
        // typeInto before the next click.
        Tc.typeInto(activity, "电线裸露");
        activity.findViewById(R.id.tvTroubleDetail).performClick();
        Tc.typeInto(activity, "仓库东墙电线裸露");
        // The department is set by this event alone, with no picker screen involved.
        EventBus.getDefault().post(new SelectDepartmentEvent("d3", "仓储部"));
        activity.findViewById(R.id.mivSelectTrobleCategory).performClick();
        Tc.pick("用电");
        Staff staff = new Staff();
        staff.setId("s4");
        staff.setName("吴十");
        StaffCheckedEvent picked = new StaffCheckedEvent();
        picked.setCheckedStaff(staff);
        // Choose code 1001, the same value the distribute test uses for its person field.
        picked.setChooseCode(1001);
        EventBus.getDefault().post(picked);
        assertEquals("仓储部", ScreenRows.text(root, R.id.tvTroubleDepartMentName));
        assertEquals("吴十", ScreenRows.text(root, R.id.tvCheckResposiblePerson));
        // Every field is filled, yet submit stays disabled without a photo.
        assertFalse(activity.findViewById(R.id.btnSubmit).isEnabled());

        // A result with request code 0 and result code 666 carrying a file path and name; after it
        // submit is enabled.
        shadowOf(activity).callOnActivityResult(0, 666, new Intent().putExtra("filePath", "/sdcard/w.jpg").putExtra("fileName", "w.jpg"));
        assertTrue(activity.findViewById(R.id.btnSubmit).isEnabled());
    }
}
