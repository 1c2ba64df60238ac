/*
 * Covers SafeProductionCardActivity in both sign states. open answers the detail request, launches
 * the screen with card id 9 and the given state, and waits for the position to show. In state 1
 * the card can be accepted: that asks the server to finish the sign task and posts
 * TaskStateChangedEvent. The class subscribes to that event between setUp and tearDown and keeps
 * each one in changed. In state 2 the card shows the stored signing date and sends no further
 * request.
 */
package com.quatevik.ui.personwork.jobguide;

import static com.quatevik.ui.personwork.ScreenRows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.library.utils.DateUtils;
import com.quatevik.R;
import com.quatevik.event.TaskStateChangedEvent;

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
import org.robolectric.shadows.ShadowDialog;

import server.StandIn;

/** 安全生产承诺卡: read the commitment, sign it, and the card's task is done. */
@RunWith(RobolectricTestRunner.class)
public class SafeProductionCardActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Filled on the posting thread by on, so the test waits until it is non-empty.
     */
    public final List<TaskStateChangedEvent> changed = new ArrayList<>();

    @Subscribe
    public void on(TaskStateChangedEvent event) {
        changed.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The detail answer is registered before launch because the screen requests it while setting
     * up.
     */
    private SafeProductionCardActivity open(int signState) throws Exception {
        standIn.answer("/app/position/get-safe-prod-commit-card-detail", 200, "{\"code\":\"1\",\"data\":{"
                + "\"positionName\":\"班长\",\"desc\":\"严格遵守操作规程\",\"signDate\":\"2024-05-01\"}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SafeProductionCardActivity.Companion.toSafeProductionCardActivity(host, "承诺卡", 9L, signState);
        SafeProductionCardActivity activity = Robolectric.buildActivity(SafeProductionCardActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // tvJobType prefixes the position name with 岗位:, so this match means the detail has been
        // applied.
        StandIn.waitFor(() -> text(activity, R.id.tvJobType).equals("岗位:班长"));
        return activity;
    }

    @Test
    public void anUnsignedCardIsSignedOnTheServer() throws Exception {
        // The finish answer is in place before the screen opens, ready for the btnAccept tap.
        standIn.answer("/app/task/finish-sign-position-card-task", 200, "{\"code\":\"1\",\"data\":null}");
        SafeProductionCardActivity activity = open(1);
        assertEquals("9", standIn.server.requests().get(0).param("id"));
        assertTrue(text(activity, R.id.tvAgreement).contains("严格遵守操作规程"));
        // Before signing, the accept date shows today from DateUtils, not the signDate in the
        // answer.
        assertEquals(DateUtils.getToday(), text(activity, R.id.tvAcceptDate));
        // btnAccept is visible in state 1, the state that allows signing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnAccept).getVisibility());

        activity.findViewById(R.id.btnAccept).performClick();

        StandIn.waitFor(() -> !changed.isEmpty());
        // Request 0 is the detail and request 1 the finish call; card id 9 is sent as taskId and
        // echoed in the event.
        assertEquals("9", standIn.server.requests().get(1).param("taskId"));
        assertEquals("9", changed.get(0).getTaskID());
        // No hand-written signature is stored, so the user is sent to set one up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("手写签名已失效，请重新到我的-我的签名，重新设置手写签名",
                ((TextView) dialog.findViewById(com.library.R.id.tv_dialog_content)).getText().toString());
        // Confirming the signature dialog finishes the card screen.
        dialog.findViewById(com.library.R.id.tv_dialog_right).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSignedCardShowsItsSigningDate() throws Exception {
        SafeProductionCardActivity activity = open(2);
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);

        // In state 2 the shown date is signDate from the answer.
        assertEquals("2024-05-01", text(activity, R.id.tvAcceptDate));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvAcceptDate).getVisibility());
        // Only the detail request went out; a signed card makes no finish call.
        assertEquals(1, standIn.server.requests().size());
    }
}
