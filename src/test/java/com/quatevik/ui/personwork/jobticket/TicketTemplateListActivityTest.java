/*
 * Exercises the template list for one ticket type. The type passed as tickType must go out as
 * categoryCode 3, and the single template's title, embedded applyUnit and creator must show on its
 * row. The test then uses three actions on the same activity in order: a row tap opens
 * ApplyPermitTicketActivity with pageType 5 and the template, btnNew opens it with pageType 3, and
 * the row's check box opens it with pageType 2 and finishes the list. The check box comes last
 * because it is the only step that finishes the screen.
 */
package com.quatevik.ui.personwork.jobticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.enum_.TickType;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.personwork.bean.TicketTemplateItem;
import com.quatevik.ui.personwork.jobticket.apply.ApplyPermitTicketActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;

/** The templates of one ticket type: a template opens the form filled from it, its check box opens it for editing, "new" makes one. */
@RunWith(RobolectricTestRunner.class)
public class TicketTemplateListActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    private ActivityController<TicketTemplateListActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aPickedTemplateOpensTheFormWithIt() throws Exception {
        // The template field is itself JSON escaped inside the JSON string. The row must parse it,
        // since the nested ticketInfo.applyUnit value is expected in the row text.
        standIn.answer("/app/ticket/data-template/page", 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":\"1\",\"items\":["
                + "{\"id\":\"tp1\",\"categoryCode\":3,\"categoryName\":\"检维修作业许可票\",\"title\":\"阀门更换模版\","
                + "\"createName\":\"张三\",\"createTime\":\"2024-05-01 08:00:00\",\"defaultStatus\":1,"
                + "\"template\":\"{\\\"ticketInfo\\\":{\\\"applyUnit\\\":\\\"一车间\\\"}}\"}]}}");
        // ApplyJobTicketActivity's "模版" button opens it with the category's type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketTemplateListActivity.class)
                .putExtra("tickType", TickType.INSPANDREPAIR);
        controller = Robolectric.buildActivity(TicketTemplateListActivity.class, intent).setup();
        TicketTemplateListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rvCheckRocordList);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // INSPANDREPAIR is expected to reach the page request as categoryCode 3, the same code the
        // answer's item carries.
        assertEquals("3", standIn.server.requests().get(0).param("categoryCode"));
        assertEquals("1", standIn.server.requests().get(0).param("nextPageToken"));
        View row = ScreenRows.row(list, 0);
        String texts = ScreenRows.texts(row);
        // The message argument puts the whole row text into the failure report when any of the
        // three values is missing.
        assertTrue(texts, texts.contains("阀门更换模版") && texts.contains("一车间") && texts.contains("张三"));

        // A row tap uses the template as is. The started form gets pageType 5, fromTemplate true,
        // the same tickType and the bean tp1, and the list stays open for the next actions.
        row.performClick();
        Intent use = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyPermitTicketActivity.class.getName(), use.getComponent().getClassName());
        assertEquals(5, use.getIntExtra("pageType", 0));
        assertTrue(use.getBooleanExtra("fromTemplate", false));
        assertEquals(TickType.INSPANDREPAIR, use.getSerializableExtra("tickType"));
        assertEquals("tp1", ((TicketTemplateItem) use.getParcelableExtra("templateBean")).getId());
        assertFalse(activity.isFinishing());

        // btnNew starts the same form with pageType 3 and no template assertion.
        activity.findViewById(R.id.btnNew).performClick();
        Intent blank = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, blank.getIntExtra("pageType", 0));

        // Tapping the check box starts the form with pageType 2 and, unlike the other two actions,
        // finishes the list.
        ScreenRows.row(list, 0).findViewById(R.id.checkbox).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, edit.getIntExtra("pageType", 0));
        assertTrue(activity.isFinishing());
    }
}
