/*
 * Drives JobRiskListActivity under Robolectric against a local server. Each test sets the server's
 * answer with StandIn.answer before it opens the screen. open launches the screen the way the app
 * does, through the companion starter, so the title and id extras come from real code. Each test
 * then waits with StandIn.waitFor for the answer to land and checks one of these: the recorded
 * request, the list rows, the error toast, or the expired-login dialog that leads back to login.
 */
package com.quatevik.ui.personwork.jobguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/** The position-risk screen asks the server through ApiClient and MineObserver hands the answer on. */
@RunWith(RobolectricTestRunner.class)
public class JobRiskListActivityTest {
    /**
     * PATH is both the key the answer is registered under and the path the recorded request must
     * carry.
     */
    private static final String PATH = "/app/position/get-position-risk-notify-card-detail";

    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Kept from open so tearDown can close the same screen the test used.
     */
    private ActivityController<JobRiskListActivity> controller;

    private JobRiskListActivity open(long id) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The starter is called on a plain host Activity so the Intent it builds can be taken back
        // from the host's shadow and fed to buildActivity.
        JobRiskListActivity.Companion.toJobRiskListActivity(host, "岗位风险告知卡", id);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(JobRiskListActivity.class, intent).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        // Walking the controller through pause, stop and destroy ends the screen before the next
        // test; the null check covers a test that fails before open sets it.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void risksOfThePositionAreListed() throws Exception {
        // The first risk has level 3 and two checklist items; the second has level 1 and no
        // checklist, yet it still counts as a row.
        standIn.answer(PATH, 200, "{\"code\":\"1\",\"message\":\"ok\",\"data\":["
                + "{\"id\":\"r1\",\"riskName\":\"高处坠落\",\"riskLevel\":3,\"accidentName\":\"坠落\","
                + "\"checklist\":[{\"checkContent\":\"系安全带\"},{\"checkContent\":\"检查护栏\"}]},"
                + "{\"id\":\"r2\",\"riskName\":\"触电\",\"riskLevel\":1}]}");
        JobRiskListActivity activity = open(7L);
        RecyclerView list = activity.findViewById(R.id.rvJobRiskList);
        // The adapter fills only once the answer has been handled, so the item count is waited for
        // rather than read once.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals(PATH, request.path);
        // The long id 7 given to the starter reaches the server as the string parameter id.
        assertEquals("7", request.param("id"));
        assertEquals("岗位风险告知卡", ((TextView) activity.findViewById(R.id.tvTopTitle)).getText().toString());

        // An exact 1080 by 1920 measure and layout makes the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition has a holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // tvNum is one-based: adapter position 0 shows 1.
        assertEquals("1", ((TextView) first.findViewById(R.id.tvNum)).getText().toString());
        assertEquals("高处坠落", ((TextView) first.findViewById(R.id.tvRiskName)).getText().toString());
        // The two checkContent values are joined with a newline into one text.
        assertEquals("系安全带\n检查护栏", ((TextView) first.findViewById(R.id.tvCheck)).getText().toString());
        // Level 3 shows only its own badge, so tvRiskLevel3 is visible while tvRiskLevel1 is gone.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvRiskLevel3).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tvRiskLevel1).getVisibility());
    }

    @Test
    public void answerWithAnotherCodeIsToastedAndListsNothing() throws Exception {
        // Any code other than "1" counts as a failed answer, even with HTTP 200.
        standIn.answer(PATH, 200, "{\"code\":\"E403\",\"message\":\"无权查看\",\"data\":null}");
        JobRiskListActivity activity = open(3L);
        StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);

        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_text);
        // The toast shows the message, a space, a colon and then the code.
        assertEquals("无权查看 :E403", text.getText().toString());
        RecyclerView list = activity.findViewById(R.id.rvJobRiskList);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void expiredTokenLeadsBackToLogin() throws Exception {
        // A 401 status with an empty object body is enough to raise the expired-login dialog.
        standIn.answer(PATH, 401, "{}");
        JobRiskListActivity activity = open(3L);
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该账户的登录信息已失效，请重新登录",
                ((TextView) dialog.findViewById(com.library.R.id.tv_dialog_content)).getText().toString());
        // The right button both dismisses the dialog and starts LoginActivity from the screen
        // itself.
        dialog.findViewById(com.library.R.id.tv_dialog_right).performClick();

        assertTrue(!dialog.isShowing());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.quatevik.ui.login.LoginActivity", login.getComponent().getClassName());
    }
}
