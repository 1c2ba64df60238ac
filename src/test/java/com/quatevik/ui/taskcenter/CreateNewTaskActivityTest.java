/*
 * Fills the new-task form on CreateNewTaskActivity and checks that submit only turns on once a
 * responsible person is chosen. The person is chosen on ChooseResponsiblePersonActivity, which the
 * test builds from the intent the form started. After the person row is tapped, the name must show
 * on the form. Submitting must send one create-free-tasks request carrying the typed fields and
 * the chosen person's ids, after which the form finishes.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;
import server.StandInServer;

/** A new one-off task: name, content, a responsible person picked from the tree, an end time. */
@RunWith(RobolectricTestRunner.class)
public class CreateNewTaskActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void filledFormIsPublished() throws Exception {
        Tc.login();
        // The tree holds one department d1 with one person s1, so the chooser lists exactly one
        // row, and that pick supplies ownerId, ownerName and departmentId.
        standIn.answer("/app/department/get-department-person-tree", 200, Tc.ok("{\"id\":\"d1\",\"name\":\"安全部\","
                + "\"user\":[{\"id\":\"s1\",\"name\":\"王五\",\"departmentId\":\"d1\",\"departmentName\":\"安全部\"}],\"children\":[]}"));
        // The create answer is registered up front, because the form sends it only later, on
        // submit.
        standIn.answer("/app/task/create-free-tasks", 200, Tc.ok("{}"));
        CreateNewTaskActivity activity = tc.open(CreateNewTaskActivity.class, new Intent().setClassName("com.quatevik", CreateNewTaskActivity.class.getName()));
        Button submit = activity.findViewById(R.id.btn_submit);

        activity.findViewById(R.id.et_task_name).performClick();
        Tc.typeInto(activity, "消防通道清理");
        activity.findViewById(R.id.et_task_content).performClick();
        Tc.typeInto(activity, "清理二号楼消防通道");
        activity.findViewById(R.id.linear_end_time).performClick();
        Tc.confirmPicker(activity);
        // Name, content and end time are filled in, but submit stays disabled without a
        // responsible person.
        assertFalse(submit.isEnabled());

        // the person is picked on ChooseResponsiblePersonActivity, which posts it back
        activity.findViewById(R.id.linear_persone_rsponsible).performClick();
        Intent choose = Tc.next(activity);
        assertEquals(ChooseResponsiblePersonActivity.class.getName(), choose.getComponent().getClassName());
        // The chooser is built from the very intent the form started, so it receives whatever
        // extras the form put there.
        ActivityController<ChooseResponsiblePersonActivity> chooser =
                Robolectric.buildActivity(ChooseResponsiblePersonActivity.class, choose).setup();
        RecyclerView people = chooser.get().findViewById(R.id.rv_list);
        // Waits for both the adapter and its one row, because the tree answer arrives after setup
        // returns.
        StandIn.waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 1);
        ScreenRows.row(people, 0).performClick();
        // Tapping the person closes the chooser, and the name shows on the form although the test
        // passes no activity result.
        assertTrue(chooser.get().isFinishing());
        assertEquals("王五", ScreenRows.text(activity.getWindow().getDecorView(), R.id.tv_persone_rsponsible));
        assertTrue(submit.isEnabled());

        submit.performClick();
        // Two requests are expected, the tree fetch first and the create second, and reading index
        // 1 relies on that order.
        StandIn.waitFor(() -> standIn.server.requests().size() == 2);
        StandInServer.Recorded request = standIn.server.requests().get(1);
        assertEquals("/app/task/create-free-tasks", request.path);
        assertEquals("s1", request.param("ownerId"));
        assertEquals("王五", request.param("ownerName"));
        assertEquals("消防通道清理", request.param("title"));
        assertEquals("清理二号楼消防通道", request.param("description"));
        // departmentId comes from the chosen person's departmentId in the tree answer.
        assertEquals("d1", request.param("departmentId"));
        assertEquals("1", request.param("isPeriodicity"));
        StandIn.waitFor(activity::isFinishing);
    }
}
