/*
 * Robolectric tests of SafetyTrainingDetailActivity, the detail screen of one training. open
 * registers a detail reply built from a content fragment plus extra manager fields and closes any
 * earlier activity. It then clears recorded requests, launches through Companion.toActivity and
 * waits until the training name shows. Tests then click rows, buttons and the filter switch, post
 * events, and inspect started intents, dialogs and recorded requests. Because open clears
 * requests, indices into requests() count from that screen's first detail load.
 */
package com.elvavik.safetrain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvavik.safetrain.R;
import com.elvavik.safetrain.Ui;
import com.elvavik.safetrain.bean.Media;
import com.elvavik.safetrain.event.SetExamResultEvent;
import com.elvavik.safetrain.video.VideoPlayActivity;
import com.library.event.SetCurrentProgressEvent;
import com.library.ui.ShowDocumentActivity;
import com.library.utils.HashUtils;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.widget.MyItemView;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StandIn;
import server.StandInServer;

/** A training's detail: its header, its files (opened by kind), its progress uploads and its exam state. */
@RunWith(RobolectricTestRunner.class)
public class SafetyTrainingDetailActivityTest {
    private static final String DETAIL = "/app/training/get-training-detail";
    private static final String PROGRESS = "/app/training/update-doc-progress";
    /**
     * Four contents: c1 is one PDF at 40 percent, c2 one finished video (contentType 2) with
     * duration 30000, c3 two files of which one has status 2, and c4 only an image URL. c2 is the
     * only content with status 2, which the filter switch hides.
     */
    private static final String FILES = "\"content\":["
            + "{\"id\":\"c1\",\"trainingContent\":\"消防知识\",\"totalHours\":2,\"status\":1,\"mediaRates\":["
            + "{\"fileName\":\"消防.pdf\",\"mediaId\":\"m1\",\"url\":\"http://h/doc/fire.pdf\",\"status\":1,\"rateProgress\":40}]},"
            + "{\"id\":\"c2\",\"trainingContent\":\"操作视频\",\"totalHours\":1,\"status\":2,\"mediaRates\":["
            + "{\"contentType\":2,\"fileName\":\"操作\",\"mediaId\":\"m2\",\"url\":\"http://h/v/op.MP4\",\"duration\":30000,\"status\":2}]},"
            + "{\"id\":\"c3\",\"trainingContent\":\"合集\",\"status\":1,\"mediaRates\":["
            + "{\"fileName\":\"a.pdf\",\"mediaId\":\"m3\",\"url\":\"http://h/a.pdf\",\"status\":2,\"rateProgress\":100},"
            + "{\"fileName\":\"b.mp4\",\"mediaId\":\"m4\",\"url\":\"http://h/b.mp4\",\"status\":1}]},"
            + "{\"id\":\"c4\",\"trainingContent\":\"图示\",\"status\":1,\"mediaRates\":[{\"url\":\"http://h/p/sign.JPG\"}]}]";

    @Rule
    public StandIn standIn = new StandIn();
    @Rule
    public Ui ui = new Ui();
    private ActivityController<SafetyTrainingDetailActivity> controller;

    /** The detail of training T1 with the given manager fields (a paper with id 77 and bank 9). */
    private SafetyTrainingDetailActivity open(String content, String manager) throws Exception {
        // The reply joins the content with a manager (id M1, userPaperId 77, prevUserPaperId P5)
        // plus the caller's fields. It adds a userLog whose start and end are 30 minutes 5 seconds
        // apart, with score 85.
        standIn.answer(DETAIL, 200, "{\"code\":\"1\",\"data\":{" + content + ",\"manager\":{\"id\":\"M1\","
                + "\"trainingName\":\"三级教育\",\"trainingStartTime\":\"2024-03-01 08:00\",\"trainingEndTime\":\"2024-03-05 18:00\","
                + "\"trainingLocation\":\"二号会议室\",\"userPaperId\":77,\"prevUserPaperId\":\"P5\"," + manager + "},"
                + "\"userLog\":{\"startTime\":\"2024-03-06 09:00:00\",\"endTime\":\"2024-03-06 09:30:05\",\"totalScore\":\"85\"}}}");
        // examStateBranches calls open several times in one test, so the earlier activity is
        // destroyed before the next one starts.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Clearing here makes requests().get(0) the new screen's detail load, whatever earlier
        // screens sent.
        standIn.server.clearRequests();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Launching through toActivity and replaying the recorded intent covers the extras the
        // companion method puts in: the training id and the title.
        SafetyTrainingDetailActivity.Companion.toActivity(host, "T1", "班组教育培训");
        controller = Robolectric.buildActivity(SafetyTrainingDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        SafetyTrainingDetailActivity activity = controller.get();
        MyItemView name = activity.findViewById(R.id.mivTrainName);
        // The detail loads asynchronously; the training name appearing shows the reply has been
        // applied.
        StandIn.waitFor(() -> name.getRightText().equals("三级教育"));
        return activity;
    }

    private SafetyTrainingDetailActivity openWithFiles() throws Exception {
        // Manager fields for a failed exam that may be retaken: bank 9, managerStatus 2, status 3
        // and isTest 2.
        return open(FILES, "\"questionBankId\":9,\"managerStatus\":2,\"status\":3,\"isTest\":2");
    }

    private Intent clickRow(SafetyTrainingDetailActivity activity, int position) {
        // Returns the next started activity, or null when the row shows a dialog instead, as the
        // image row does.
        ScreenRows.row(activity.findViewById(R.id.rvTrainList), position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void detailShowsTheTrainingItsFilesAndAFailedExamThatMayBeRetaken() throws Exception {
        SafetyTrainingDetailActivity activity = openWithFiles();

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("POST", request.method);
        assertEquals("T1", request.param("id"));
        assertEquals("班组教育培训", ScreenRows.text(activity, R.id.tvTopTitle));
        assertEquals("2024-03-05 18:00", ((MyItemView) activity.findViewById(R.id.mivTrainEndDate)).getRightText());
        assertEquals("二号会议室", ((MyItemView) activity.findViewById(R.id.mivTrainPlace)).getRightText());
        RecyclerView list = activity.findViewById(R.id.rvTrainList);
        assertEquals(4, list.getAdapter().getItemCount());
        View first = ScreenRows.row(list, 0);
        assertEquals("消防知识", ScreenRows.text(first, R.id.tvContentName));
        assertEquals("2学时", ScreenRows.text(first, R.id.tvPeriod));
        assertEquals("40%", ScreenRows.text(first, R.id.tvPercent));
        assertEquals("50%", ScreenRows.text(ScreenRows.row(list, 2), R.id.tvPercent)); // one of two files done

        assertEquals(View.VISIBLE, activity.findViewById(R.id.llExamEeter).getVisibility());
        assertEquals("成绩：85分", ScreenRows.text(activity, R.id.tvShowExamGrade));
        // The used time comes from the userLog's start and end, 30 minutes 5 seconds apart.
        assertEquals("用时:30分5秒", ScreenRows.text(activity, R.id.tvShowExamUseTime));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvExamNoPass).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnCheckPaper).getVisibility());
        assertTrue(activity.findViewById(R.id.btnStartExam).isEnabled());
    }

    @Test
    public void aSingleDocumentOpensTheDocumentViewerWithTheConfirmButton() throws Exception {
        Intent next = clickRow(openWithFiles(), 0);

        assertEquals(ShowDocumentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h/doc/fire.pdf", next.getStringExtra("fileUrl"));
        assertEquals("消防.pdf", next.getStringExtra("fileName"));
        assertEquals("m1", next.getStringExtra("mediaId"));
        assertEquals("c1", next.getStringExtra("id"));
        // The viewer gets the confirm button and the row position, 0, so the progress it posts can
        // be tied to this row.
        assertTrue(next.getBooleanExtra("isShowCofirmButton", false));
        assertEquals(0, next.getIntExtra("clickPosition", -1));
    }

    @Test
    public void aSingleVideoOpensThePlayerAtItsSavedPosition() throws Exception {
        Intent next = clickRow(openWithFiles(), 1);

        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://h/v/op.MP4", next.getStringExtra("videoUrl"));
        assertEquals("操作", next.getStringExtra("videoTitle"));
        assertEquals("m2", next.getStringExtra("mediaId"));
        assertEquals("c2", next.getStringExtra("id"));
        // The file's duration 30000 is passed as a boxed long, so it is read back with
        // getSerializableExtra.
        assertEquals(30000L, next.getSerializableExtra("playStartPosition"));
        assertTrue(next.getBooleanExtra("isFinished", false)); // the file's status is 2
        assertEquals(1, next.getIntExtra("itemPosition", -1));
    }

    @Test
    public void severalFilesOpenTheFileList() throws Exception {
        Intent next = clickRow(openWithFiles(), 2);

        assertEquals(ShowAllFileListActivity.class.getName(), next.getComponent().getClassName());
        // The extras' class loader must know Media before the parcelable list can be read back.
        next.setExtrasClassLoader(Media.class.getClassLoader());
        ArrayList<Media> medias = next.getParcelableArrayListExtra("medias");
        assertEquals(2, medias.size());
        assertEquals("m4", medias.get(1).getMediaId());
        assertEquals("合集", next.getStringExtra("trainingContent"));
        assertEquals("c3", next.getStringExtra("id"));
        assertEquals(2, next.getIntExtra("clickPosition", -1));
        // managerStatus is passed through from the manager, here 2.
        assertEquals(2, next.getIntExtra("managerStatus", -1));
    }

    @Test
    public void anImageOpensThePreview() throws Exception {
        Intent next = clickRow(openWithFiles(), 3);

        // An image row starts no activity; it opens a preview dialog instead.
        assertNull(next);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
    }

    @Test
    public void startExamOpensThePaperOfThisTraining() throws Exception {
        SafetyTrainingDetailActivity activity = openWithFiles();

        activity.findViewById(R.id.btnStartExam).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExaminationDetailActivity.class.getName(), next.getComponent().getClassName());
        // The extras come from the manager's questionBankId, id and userPaperId, the same extras
        // ExaminationDetailActivityTest's open passes.
        assertEquals(9L, next.getLongExtra("questionBankId", 0));
        assertEquals("M1", next.getStringExtra("trainingManagerId"));
        assertEquals(77L, next.getLongExtra("userPaperId", 0));
    }

    @Test
    public void checkPaperOpensTheSubmittedPaper() throws Exception {
        SafetyTrainingDetailActivity activity = openWithFiles();

        activity.findViewById(R.id.btnCheckPaper).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmittedPaperDetailActivity.class.getName(), next.getComponent().getClassName());
        // The submitted paper is found through prevUserPaperId, P5, not userPaperId, and titled
        // with the training name.
        assertEquals("P5", next.getStringExtra("paperId"));
        assertEquals("三级教育", next.getStringExtra("paperName"));
    }

    @Test
    public void theSwitchShowsOnlyUnfinishedFiles() throws Exception {
        SafetyTrainingDetailActivity activity = openWithFiles();
        RecyclerView list = activity.findViewById(R.id.rvTrainList);
        SwitchButton onlyUnfinished = activity.findViewById(R.id.sbFilterCompleted);

        onlyUnfinished.toggle(false);
        // With the switch on, c2 (the one finished content) is hidden, leaving three rows with c3
        // moved up to position 1; toggling again restores all four.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("合集", ScreenRows.text(ScreenRows.row(list, 1), R.id.tvContentName));

        onlyUnfinished.toggle(false);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void confirmedProgressIsUploadedSignedAndTheDetailReloaded() throws Exception {
        standIn.answer(PROGRESS, 200, "{\"code\":\"1\",\"data\":null}");
        SafetyTrainingDetailActivity activity = openWithFiles();
        // Row 0 is opened first, as in the real flow, before the viewer's event arrives.
        clickRow(activity, 0);

        // what the document viewer posts when the user confirms having read row 0
        EventBus.getDefault().post(new SetCurrentProgressEvent(0, 100, 0L, 2));

        // Three requests: the detail load, the upload and the reload that follows a successful
        // upload.
        StandIn.waitFor(() -> standIn.server.requests().size() == 3);
        StandInServer.Recorded upload = standIn.server.requests().get(1);
        assertEquals(PROGRESS, upload.path);
        // The body is matched as an exact string, so field order and number formats matter.
        assertEquals("{\"position\":0,\"rateProgress\":100,\"duration\":0,\"status\":2}", upload.body);
        assertEquals(HashUtils.md5(upload.body), upload.sign);
        assertEquals(DETAIL, standIn.server.requests().get(2).path);
    }

    @Test
    public void progressWithoutViewingTimeIsNotUploaded() throws Exception {
        standIn.answer(PROGRESS, 200, "{\"code\":\"1\",\"data\":null}");
        openWithFiles();

        // The first event has zero progress and zero duration and must send nothing. The second
        // event's upload is therefore request 1 and the reload request 2.
        EventBus.getDefault().post(new SetCurrentProgressEvent(1, 0, 0L, 1));
        EventBus.getDefault().post(new SetCurrentProgressEvent(2, 50, 9000L, 1));

        StandIn.waitFor(() -> standIn.server.requests().size() == 3);
        assertEquals(PROGRESS, standIn.server.requests().get(1).path);
        assertEquals("{\"position\":2,\"rateProgress\":50,\"duration\":9000,\"status\":1}",
                standIn.server.requests().get(1).body);
        assertEquals(DETAIL, standIn.server.requests().get(2).path);
    }

    @Test
    public void aFinishedExamReloadsTheDetail() throws Exception {
        openWithFiles();

        // A finished exam should reload the detail, seen as a second detail request.
        EventBus.getDefault().post(new SetExamResultEvent("90", 5, "3分0秒"));

        StandIn.waitFor(() -> standIn.server.requests().size() == 2);
        assertEquals(DETAIL, standIn.server.requests().get(1).path);
    }

    @Test
    public void withTheSwitchOnATappedRowOpensThatRow() throws Exception {
        SafetyTrainingDetailActivity activity = openWithFiles();
        ((SwitchButton) activity.findViewById(R.id.sbFilterCompleted)).toggle(false);

        // With the filter on, row 1 is c3, so the click must use the filtered list; the full
        // list's row 1 is c2's video.
        Intent next = clickRow(activity, 1); // the row shows "合集"

        assertEquals(ShowAllFileListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("合集", next.getStringExtra("trainingContent"));
    }

    @Test
    public void theUploadedProgressNamesTheFile() throws Exception {
        standIn.answer(PROGRESS, 200, "{\"code\":\"1\",\"data\":null}");
        Intent viewer = clickRow(openWithFiles(), 0);
        // The viewer is started from the intent row 0 produced, so its extras are exactly those
        // the detail screen passed.
        ActivityController<ShowDocumentActivity> document = Robolectric.buildActivity(ShowDocumentActivity.class, viewer).setup();

        document.get().findViewById(com.library.R.id.btn_confirmfinish).performClick();
        // The viewer is wound down after confirming; the upload may arrive later, hence the wait
        // below.
        document.pause().stop().destroy();

        StandIn.waitFor(() -> standIn.server.requests().size() >= 2);
        // The body is the failure message, so a mismatch shows what was sent.
        assertTrue(standIn.server.requests().get(1).body, standIn.server.requests().get(1).body.contains("\"m1\""));
    }

    @Test
    public void aDocumentNotStartedShowsOnlyTheUnfinishedLabel() throws Exception {
        // A content with status 0 and a file without status or progress.
        SafetyTrainingDetailActivity activity = open("\"content\":[{\"id\":\"c5\",\"trainingContent\":\"新规\",\"status\":0,"
                + "\"mediaRates\":[{\"fileName\":\"新规.pdf\",\"mediaId\":\"m5\",\"url\":\"http://h/new.pdf\"}]}]",
                "\"questionBankId\":9,\"status\":1");

        View row = ScreenRows.row(activity.findViewById(R.id.rvTrainList), 0);
        assertEquals(View.GONE, row.findViewById(R.id.tvTrainPass).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvTrainNoPass).getVisibility());
    }

    /** The exam panel by the manager's status, isTest, managerStatus and question bank. */
    @Test
    public void examStateBranches() throws Exception {
        // Status 1 means training content is not finished: a tip shows, start is disabled and
        // check paper is hidden.
        SafetyTrainingDetailActivity a = open("\"content\":[]", "\"questionBankId\":9,\"status\":1");
        assertEquals("完成培训内容后才能获取考试资格", ScreenRows.text(a, R.id.tvShowTips));
        assertFalse(a.findViewById(R.id.btnStartExam).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.btnCheckPaper).getVisibility());

        // Status 2 allows the exam but there is no grade yet, so the grade row is hidden.
        a = open("\"content\":[]", "\"questionBankId\":9,\"status\":2");
        assertEquals("暂无成绩", ScreenRows.text(a, R.id.tvShowTips));
        assertEquals(View.GONE, a.findViewById(R.id.llShowGrade).getVisibility());
        assertTrue(a.findViewById(R.id.btnStartExam).isEnabled());

        // Status 4 shows a failed exam and locks the start button.
        a = open("\"content\":[]", "\"questionBankId\":9,\"status\":4");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvExamNoPass).getVisibility());
        assertFalse(a.findViewById(R.id.btnStartExam).isEnabled());

        // Status 5 shows a pass, hides the fail label and locks the start button.
        a = open("\"content\":[]", "\"questionBankId\":9,\"status\":5");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvExamPass).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvExamNoPass).getVisibility());
        assertFalse(a.findViewById(R.id.btnStartExam).isEnabled());

        // Status 6 shows the score field's text as the tip and locks the start button.
        a = open("\"content\":[]", "\"questionBankId\":9,\"status\":6,\"score\":\"缺  考\"");
        assertEquals("缺  考", ScreenRows.text(a, R.id.tvShowTips));
        assertFalse(a.findViewById(R.id.btnStartExam).isEnabled());

        // a finished training (managerStatus 3) locks even a retake
        a = open("\"content\":[]", "\"questionBankId\":9,\"status\":3,\"managerStatus\":3");
        assertFalse(a.findViewById(R.id.btnStartExam).isEnabled());

        // no question bank: no exam at all
        a = open("\"content\":[]", "\"questionBankId\":0,\"status\":2");
        assertEquals(View.GONE, a.findViewById(R.id.llExamEeter).getVisibility());
    }
}
