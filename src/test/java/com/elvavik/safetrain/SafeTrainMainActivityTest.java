/*
 * Robolectric tests of SafeTrainMainActivity's training list, driven by canned replies registered
 * on the StandIn rule and by events caught through the Ui rule. Each test registers a reply for
 * PATH and opens the screen with start or open. It then checks rows, recorded requests, started
 * intents or posted events. tearDown walks the activity through pause, stop and destroy. A reply
 * must be registered before the screen opens, because the fragment's first load runs on resume.
 */
package com.elvavik.safetrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvavik.safetrain.activity.SafetyTrainingDetailActivity;
import com.elvavik.safetrain.event.SetExamResultEvent;
import com.elvavik.safetrain.event.SetUnPassCountEvent;
import com.quatevik.ui.personwork.ScreenRows;
import com.skydoves.androidveil.VeilRecyclerFrameView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;
import server.StandInServer;

/** The module's host screen shows the training list of SafetyTrainingFragment, fed by the server. */
@RunWith(RobolectricTestRunner.class)
public class SafeTrainMainActivityTest {
    private static final String PATH = "/app/training/list-safe-train";
    /**
     * Two trainings: T1 of type team with managerStatus 3 and T2 of type safety with managerStatus
     * 2. The tests expect a passed and a not-passed row and an unfinished count of one.
     */
    private static final String TWO = "{\"code\":\"1\",\"data\":["
            + "{\"id\":\"T1\",\"trainingType\":\"team\",\"trainingStartTime\":\"2024-03-01 08:00\",\"status\":5,\"managerStatus\":3},"
            + "{\"id\":\"T2\",\"trainingType\":\"safety\",\"trainingStartTime\":\"2024-04-02 09:00\",\"status\":3,\"managerStatus\":2}]}";

    @Rule
    public StandIn standIn = new StandIn();
    @Rule
    public Ui ui = new Ui();
    /**
     * Stays null when a test fails before start, which tearDown checks before winding the activity
     * down.
     */
    private ActivityController<SafeTrainMainActivity> controller;

    private VeilRecyclerFrameView frame;

    /** Opens the screen; the list is taken before the fragment's first load (on resume) can swap it out. */
    private void start() {
        controller = Robolectric.buildActivity(SafeTrainMainActivity.class).create().start();
        // The frame is kept rather than its inner list, so later checks call getRecyclerView again
        // after a reload or an error view has come and gone.
        frame = controller.get().findViewById(R.id.rvList);
        controller.postCreate(null).resume().visible();
    }

    private RecyclerView open() throws Exception {
        start();
        RecyclerView list = frame.getRecyclerView();
        // The load finishes asynchronously, so this polls until at least one row exists; asserting
        // straight after start would see an empty adapter.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void trainingsAreListedAndTheUnfinishedCountIsPosted() throws Exception {
        standIn.answer(PATH, 200, TWO);
        RecyclerView list = open();

        // The first recorded request is the list load; joining method and path lets one assert
        // check both.
        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("POST " + PATH, request.method + " " + request.path);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = ScreenRows.row(list, 0);
        assertEquals("班组教育培训", ScreenRows.text(first, R.id.tvTaskType));
        assertEquals("开始时间：", ScreenRows.text(first, R.id.tvPeriod));
        assertEquals("2024-03-01 08:00", ScreenRows.text(first, R.id.tvPercent));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvTrainPass).getVisibility());
        View second = ScreenRows.row(list, 1);
        assertEquals("安全再培训", ScreenRows.text(second, R.id.tvTaskType));
        assertEquals(View.VISIBLE, second.findViewById(R.id.tvTrainNoPass).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tvTrainPass).getVisibility());
        // one training (T2) is still unfinished (managerStatus 2)
        assertEquals(new SetUnPassCountEvent(1), ui.events.get(ui.events.size() - 1));
    }

    @Test
    public void tappingATrainingOpensItsDetail() throws Exception {
        standIn.answer(PATH, 200, TWO);
        RecyclerView list = open();

        // Row 1 is T2, so the detail intent must carry T2's id and the label of the safety type.
        ScreenRows.row(list, 1).performClick();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SafetyTrainingDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T2", next.getStringExtra("id"));
        assertEquals("安全再培训", next.getStringExtra("categoryName"));
    }

    @Test
    public void anExamResultReloadsTheList() throws Exception {
        standIn.answer(PATH, 200, TWO);
        open();

        // Posting an exam result should make the list reload, which shows up as a second request
        // on PATH.
        EventBus.getDefault().post(new SetExamResultEvent("90", 5, "3分0秒"));

        StandIn.waitFor(() -> standIn.server.requests().size() == 2);
        assertEquals(PATH, standIn.server.requests().get(1).path);
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseRetryAsksAgain() throws Exception {
        // Waits until the library's error view, found by its retry button, has been inflated.
        start(); // no answer yet: the stand-in replies 404
        StandIn.waitFor(() -> controller.get().findViewById(com.library.R.id.bt_status_error_click) != null);

        // The reply is registered before the retry click, so the second request succeeds and the
        // test can expect exactly two requests and two rows.
        standIn.answer(PATH, 200, TWO);
        controller.get().findViewById(com.library.R.id.bt_status_error_click).performClick();

        StandIn.waitFor(() -> frame.getRecyclerView().getAdapter().getItemCount() == 2);
        assertEquals(2, standIn.server.requests().size());
        // rvList must be back in the hierarchy after the error view has been replaced.
        assertNotNull(controller.get().findViewById(R.id.rvList));
    }
}
