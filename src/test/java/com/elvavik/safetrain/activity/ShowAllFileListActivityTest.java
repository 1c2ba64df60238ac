/*
 * Checks the list screen for one training row's files. `open` fills the Intent with three Media
 * and the row's extras. `clickRow` taps a list row and returns the Intent that the tap started, so
 * each test can read the extras passed to the player or the viewer. Progress comes back as a
 * SetCurrentProgressEvent posted on the default EventBus, and the list reacts to it while the
 * screen is resumed.
 */
package com.elvavik.safetrain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvavik.safetrain.R;
import com.elvavik.safetrain.bean.Media;
import com.elvavik.safetrain.video.VideoPlayActivity;
import com.library.event.SetCurrentProgressEvent;
import com.library.ui.ShowDocumentActivity;
import com.quatevik.ui.personwork.ScreenRows;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The files of one training row: listed with their progress, opened by kind, updated by progress events. */
@RunWith(RobolectricTestRunner.class)
public class ShowAllFileListActivityTest {
    private ActivityController<ShowAllFileListActivity> controller;

    /** Opens the list with the extras the training detail puts for its row 2 ("合集", content c3). */
    private ShowAllFileListActivity open(int managerStatus) {
        // The fifth Media value becomes the player's playStartPosition and the seventh is shown as
        // the row's percent, so b.mp4 gives 45000 and "20%". The video row has 2 as its first
        // value, while c.docx, which opens the document viewer, has 1.
        ArrayList<Media> medias = new ArrayList<>(Arrays.asList(
                new Media(1, "a.pdf", "m3", "http://h/a.pdf", 0L, 2, 100, 0L),
                new Media(2, "b.mp4", "m4", "http://h/b.mp4", 45000L, 1, 20, 0L),
                new Media(1, "c.docx", "m5", "http://h/c.docx", 0L, 1, 0, 0L)));
        // The "id" value c3 is passed on unchanged as the "id" extra of whichever screen a row
        // opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowAllFileListActivity.class)
                .putParcelableArrayListExtra("medias", medias).putExtra("clickPosition", 2)
                .putExtra("trainingContent", "合集").putExtra("id", "c3").putExtra("managerStatus", managerStatus);
        // setup() takes the activity through create, start and resume, so the RecyclerView is laid
        // out and its rows can be fetched before any click.
        controller = Robolectric.buildActivity(ShowAllFileListActivity.class, intent).setup();
        return controller.get();
    }

    private Intent clickRow(ShowAllFileListActivity activity, int position) {
        ScreenRows.row(activity.findViewById(R.id.rvTrainList), position).performClick();
        // getNextStartedActivity removes the Intent it returns, so two clicks in one test each
        // read their own Intent rather than the first one again.
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        // Each test builds its own activity, and the @After hook takes it through pause, stop and
        // destroy before the next test builds another.
        controller.pause().stop().destroy();
    }

    @Test
    public void filesAreListedWithTheirProgress() {
        ShowAllFileListActivity activity = open(2);

        assertEquals("合集", ScreenRows.text(activity, R.id.tvTopTitle));
        RecyclerView list = activity.findViewById(R.id.rvTrainList);
        // One row per Media in the extra, in the order given.
        assertEquals(3, list.getAdapter().getItemCount());
        View second = ScreenRows.row(list, 1);
        assertEquals("b.mp4", ScreenRows.text(second, R.id.tvContentName));
        // The percent is the seventh Media value followed by a percent sign: 20 gives "20%".
        assertEquals("20%", ScreenRows.text(second, R.id.tvPercent));
    }

    @Test
    public void aVideoOpensThePlayerAtItsSavedPosition() {
        Intent next = clickRow(open(2), 1);

        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h/b.mp4", next.getStringExtra("videoUrl"));
        assertEquals("b.mp4", next.getStringExtra("videoTitle"));
        assertEquals("c3", next.getStringExtra("id"));
        assertEquals("m4", next.getStringExtra("mediaId"));
        // The saved position arrives as a boxed long, so getSerializableExtra is compared with the
        // long 45000.
        assertEquals(45000L, next.getSerializableExtra("playStartPosition"));
        assertFalse(next.getBooleanExtra("isFinished", true));
        // itemPosition is the tapped row, and the player returns it as the first value of its
        // progress event.
        assertEquals(1, next.getIntExtra("itemPosition", -1));
    }

    @Test
    public void aDocumentOpensTheViewerWithTheConfirmButton() {
        Intent next = clickRow(open(2), 2);

        assertEquals(ShowDocumentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h/c.docx", next.getStringExtra("fileUrl"));
        assertEquals("c.docx", next.getStringExtra("fileName"));
        assertEquals("c3", next.getStringExtra("id"));
        assertEquals("m5", next.getStringExtra("mediaId"));
        // Under managerStatus 2 the viewer for this document is asked to show its confirm button.
        assertTrue(next.getBooleanExtra("isShowCofirmButton", false));
        // The row index goes with the document as clickPosition, and the viewer returns it as its
        // event's first value.
        assertEquals(2, next.getIntExtra("clickPosition", -1));
    }

    @Test
    public void progressFromAViewerUpdatesItsRow() {
        ShowAllFileListActivity activity = open(2);

        // The first event value 1 selects row 1 and the second, 60, replaces that row's percent.
        EventBus.getDefault().post(new SetCurrentProgressEvent(1, 60, 27000L, 1));

        // The update is checked right after post returns, with no waiting.
        assertEquals("60%", ScreenRows.text(ScreenRows.row(activity.findViewById(R.id.rvTrainList), 1), R.id.tvPercent));
    }

    /** managerStatus 3: every file counts as done, so nothing asks for confirmation or takes progress. */
    @Test
    public void inAFinishedTrainingEveryFileCountsAsDone() {
        ShowAllFileListActivity activity = open(3);

        // With managerStatus 3 the video is passed isFinished true, even though its Media has 20
        // percent.
        assertTrue(clickRow(activity, 1).getBooleanExtra("isFinished", false));
        assertFalse(clickRow(activity, 2).getBooleanExtra("isShowCofirmButton", true));
        EventBus.getDefault().post(new SetCurrentProgressEvent(1, 60, 27000L, 1));
        // The row keeps its original "20%" because the event is ignored.
        assertEquals("20%", ScreenRows.text(ScreenRows.row(activity.findViewById(R.id.rvTrainList), 1), R.id.tvPercent));
    }
}
