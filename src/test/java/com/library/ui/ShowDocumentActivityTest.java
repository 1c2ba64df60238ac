/*
 * Checks the document viewer. `open` sends the file URL, name and confirm flag as extras. The
 * viewer downloads the file from the StandIn server into the cache and adds a view to rl_tbsView,
 * or writes a failure message into tv_download. Its confirm button posts a finished
 * SetCurrentProgressEvent and closes the screen.
 */
package com.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.safetrain.Ui;
import com.library.R;
import com.library.event.SetCurrentProgressEvent;
import com.quatevik.ui.personwork.ScreenRows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;

/** The document viewer: downloads the file and shows it; its confirm button marks the row finished. */
@RunWith(RobolectricTestRunner.class)
public class ShowDocumentActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    @Rule
    public Ui ui = new Ui();
    private ActivityController<ShowDocumentActivity> controller;

    /** Opens the viewer with the extras a training's document row puts. */
    private ShowDocumentActivity open(String url, boolean confirm) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDocumentActivity.class)
                .putExtra("mediaId", "m1").putExtra("id", "c1").putExtra("fileUrl", url)
                .putExtra("fileName", "消防.txt").putExtra("isShowCofirmButton", confirm).putExtra("clickPosition", 2);
        controller = Robolectric.buildActivity(ShowDocumentActivity.class, intent).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void theDocumentIsDownloadedAndShown() throws Exception {
        standIn.answer("/files/fire.txt", 200, "灭火器使用方法");
        // The URL carries a query string, which neither the saved file name nor the recorded
        // request path includes.
        ShowDocumentActivity activity = open(standIn.server.url() + "files/fire.txt?v=2", false);
        ViewGroup shown = activity.findViewById(R.id.rl_tbsView);
        // The download runs off the main thread, so the test waits until the viewer has added a
        // child.
        StandIn.waitFor(() -> shown.getChildCount() > 0);

        assertEquals("消防.txt", ScreenRows.text(activity, R.id.tvTopTitle));
        // The progress bar and the confirm button are both hidden once the file is shown without
        // the confirm flag.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarDownload).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_confirmfinish).getVisibility());
        // The file is saved under the cache's document folder with the last segment of the URL
        // path as its name.
        File saved = new File(activity.getCacheDir(), "document/fire.txt");
        assertEquals("灭火器使用方法", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals("/files/fire.txt", standIn.server.requests().get(0).path);
    }

    @Test
    public void confirmingMarksTheRowFinished() {
        // An empty URL is enough here, since only the button and the event are checked.
        ShowDocumentActivity activity = open("", true);

        activity.findViewById(R.id.btn_confirmfinish).performClick();

        // clickPosition 2 is the first value, with 100 percent, position 0, status 2, and then the
        // "id" and "mediaId" extras.
        assertEquals(new SetCurrentProgressEvent(2, 100, 0L, 2, "c1", "m1"), ui.events.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDocumentTheServerDoesNotHaveIsReported() throws Exception {
        // No answer is set for this path, so the request fails.
        ShowDocumentActivity activity = open(standIn.server.url() + "files/gone.pdf", false);
        ViewGroup shown = activity.findViewById(R.id.rl_tbsView);

        // The wait ends on either outcome, and the assertion below then fails the test if the
        // viewer showed something.
        StandIn.waitFor(() -> shown.getChildCount() > 0 || ScreenRows.text(activity, R.id.tv_download).startsWith("文件下载失败"));

        assertEquals(0, shown.getChildCount());
    }

    /** No address, or one that cannot be reached, is said so in place of the document. */
    @Test
    public void aMissingOrUnreachableDocumentIsReported() throws Exception {
        // A null URL is reported at once, so the message is checked with no wait.
        ShowDocumentActivity activity = open(null, false);
        assertEquals("文件地址为空，无法打开", ScreenRows.text(activity, R.id.tv_download));
        controller.pause().stop().destroy();

        String unreachable = standIn.server.url() + "files/fire.txt";
        // Stopping the server before the viewer opens makes the connection itself fail, not the
        // reply.
        standIn.server.stop();
        ShowDocumentActivity second = open(unreachable, false);
        StandIn.waitFor(() -> ScreenRows.text(second, R.id.tv_download).startsWith("文件下载失败："));
        // The progress bar is hidden after a failed download as well.
        assertEquals(View.GONE, second.findViewById(R.id.progressBarDownload).getVisibility());
    }
}
