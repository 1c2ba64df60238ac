/*
 * Checks the video player. `open` gives the shadow VideoView a 120000 ms duration and fires its
 * prepared listener by hand, because Robolectric does not prepare media itself. `leave` finishes
 * and then pauses the activity, and at that point the player posts a SetCurrentProgressEvent. The
 * Ui rule records that event for the tests to read.
 */
package com.elvavik.safetrain.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.elvavik.safetrain.R;
import com.elvavik.safetrain.Ui;
import com.library.event.SetCurrentProgressEvent;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/** The training video player: plays from the saved position and reports the progress on leaving. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    @Rule
    public Ui ui = new Ui();
    private ActivityController<VideoPlayActivity> controller;
    private ShadowVideoView video;

    /** Opens the player with the extras the training detail puts for a single video in row 1. */
    private VideoPlayActivity open(boolean finished) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("mediaId", "m2").putExtra("id", "c2").putExtra("playStartPosition", 30000L)
                .putExtra("videoUrl", "http://h/v/op.mp4").putExtra("isFinished", finished)
                .putExtra("itemPosition", 1).putExtra("videoTitle", "操作");
        controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        VideoPlayActivity activity = controller.get();
        video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        video.setDuration(120000);
        // The prepared callback is where the player seeks to the saved 30000 ms and starts, which
        // the first test checks.
        video.getOnPreparedListener().onPrepared(null);
        return activity;
    }

    private void leave() {
        // The activity is finished first and then paused, the order in which leaving reaches it.
        controller.get().finish();
        controller.pause();
    }

    @After
    public void tearDown() {
        // leave() has already paused the activity, so the teardown only stops and destroys it.
        controller.stop().destroy();
    }

    @Test
    public void theVideoPlaysFromItsSavedPosition() {
        VideoPlayActivity activity = open(false);

        assertEquals("操作", ScreenRows.text(activity, R.id.tvTopTitle));
        assertEquals("http://h/v/op.mp4", video.getVideoURIString());
        assertEquals(30000, ((VideoView) activity.findViewById(R.id.videoView)).getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void leavingReportsHowFarTheVideoWasWatched() {
        open(false);

        leave();

        // 30000 of 120000 ms gives 25 percent. Status 1 and the row index 1 go with it, followed
        // by the "id" and "mediaId" extras.
        assertEquals(new SetCurrentProgressEvent(1, 25, 30000L, 1, "c2", "m2"), ui.events.get(0));
    }

    /** Watched to the end it is done (100 %, status 2); an already finished video reports nothing. */
    @Test
    public void completionAndFinishedVideos() {
        open(false);
        // On completion the position becomes the full 120000 ms and the video counts as done.
        video.getOnCompletionListener().onCompletion(null);
        leave();
        assertEquals(new SetCurrentProgressEvent(1, 100, 120000L, 2, "c2", "m2"), ui.events.get(0));
        // The first activity is closed by hand because open() below replaces controller, and
        // teardown only closes the second.
        controller.stop().destroy();

        open(true);
        leave();
        // The single event is still the one from the first run, so the video opened with
        // isFinished true posted nothing.
        assertEquals(1, ui.events.size());
        assertTrue(controller.get().isFinishing());
    }
}
