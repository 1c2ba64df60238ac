/*
 * Runs two Robolectric tests against the emergency screens. The first answers the
 * category-document endpoint with one plan file and opens EmergencyTaskActivity. It then checks
 * the request's company id, the row title, and the intent a row click starts. The second answers
 * the same endpoint with an empty list and opens PracticeTaskActivity. It enters a headcount
 * through the row's input dialog and checks that submit stays disabled. Each test logs in and
 * registers its answer before opening the screen, so the request made while the screen opens finds
 * a response.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandIn;

/** Emergency task and drill record: the plan's documents open, and the record needs all its parts. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTaskActivityTest {
    /**
     * Both fields are JUnit rules, so every test gets fresh instances; standIn serves what
     * answer() registered and keeps the requests that are read back through
     * standIn.server.requests().
     */
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void planDocumentsAreListedAndOpen() throws Exception {
        Tc.login();
        standIn.answer("/app/document/list-category-document", 200, Tc.ok("["
                + "{\"fileName\":\"应急预案.pdf\",\"url\":\"http://files/plan.pdf\",\"updateTime\":\"2024-01-01\"}]"));
        EmergencyTaskActivity activity = tc.open(EmergencyTaskActivity.class,
                new Intent().setClassName("com.quatevik", EmergencyTaskActivity.class.getName()));
        RecyclerView files = activity.findViewById(R.id.rvFileList);
        // The adapter fills only after the response arrives, so the test polls for exactly one
        // item instead of reading the list at once.
        StandIn.waitFor(() -> files.getAdapter().getItemCount() == 1);

        // Index 0 is the only request made, the document list, and the test expects it to carry
        // the company id c1 of the logged-in session.
        assertEquals("c1", standIn.server.requests().get(0).param("companyId"));
        View row = ScreenRows.row(files, 0);
        assertEquals("应急预案.pdf", ScreenRows.text(row, R.id.tv_title));
        row.performClick();
        Intent document = Tc.next(activity);
        assertEquals(com.library.ui.ShowDocumentActivity.class.getName(), document.getComponent().getClassName());
        assertEquals("http://files/plan.pdf", document.getStringExtra("fileUrl"));
    }

    @Test
    public void drillRecordNeedsItsTimesCountAndPhotos() throws Exception {
        Tc.login();
        standIn.answer("/app/document/list-category-document", 200, Tc.ok("[]"));
        PracticeTaskActivity activity = tc.open(PracticeTaskActivity.class,
                new Intent().setClassName("com.quatevik", PracticeTaskActivity.class.getName()));
        // Clicking the headcount row opens a dialog; its input field takes the text and its
        // right-hand button confirms, which writes 15 into the row's right-side text.
        activity.findViewById(R.id.mivSelectRealPersonNum).performClick();
        android.widget.EditText count = ShadowDialog.getLatestDialog().findViewById(com.library.R.id.et_dialog_input);
        count.setText("15");
        ShadowDialog.getLatestDialog().findViewById(com.library.R.id.tv_dialog_right).performClick();

        assertEquals("15", ((android.widget.TextView) activity.findViewById(R.id.mivSelectRealPersonNum)
                .findViewById(R.id.tvRight)).getText().toString());
        // Only the headcount is filled while the times and photos are still empty, so the record
        // is incomplete and submit must stay disabled.
        assertFalse(activity.findViewById(R.id.btnSubmit).isEnabled());
    }
}
