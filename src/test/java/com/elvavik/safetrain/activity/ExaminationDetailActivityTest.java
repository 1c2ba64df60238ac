/*
 * Robolectric tests of ExaminationDetailActivity's timed exam, run against canned replies for the
 * paper, begin and submit paths. open registers a three-question paper and launches the activity
 * with the extras the training detail passes, then waits for the rules dialog. start ticks the
 * agreement and starts, waiting for the begin request. tap lays out the pager and clicks an option
 * on a built page. submit and submittedItems press hand-in and check the signed request. open must
 * run before start, and the main looper is advanced with idleFor to drive the countdown.
 */
package com.elvavik.safetrain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvavik.safetrain.R;
import com.elvavik.safetrain.Ui;
import com.elvavik.safetrain.event.SetExamResultEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.utils.HashUtils;
import com.quatevik.ui.personwork.ScreenRows;

import java.time.Duration;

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

/** The timed exam: load the paper, agree and start, answer, and hand the paper in. */
@RunWith(RobolectricTestRunner.class)
public class ExaminationDetailActivityTest {
    private static final String PAPER = "/app/training/get-exam-paper";
    private static final String BEGIN = "/app/training/begin-exam";
    private static final String SUBMIT = "/app/training/submit-paper";
    /**
     * Success reply with null data, used where only the code matters.
     */
    private static final String OK = "{\"code\":\"1\",\"data\":null}";

    @Rule
    public StandIn standIn = new StandIn();
    @Rule
    public Ui ui = new Ui();
    private ActivityController<ExaminationDetailActivity> controller;
    private ExaminationDetailActivity activity;

    /** Opens the exam as the training detail's start button does, with a paper of the given minutes. */
    private Dialog open(int minutes) throws Exception {
        // paperDuration is the minutes passed in. The question banks are single choice (type 1),
        // multiple choice (type 2, with an empty d option) and judge (type 3). items has one entry
        // per question in the same order, and the submitted items array follows that order.
        standIn.answer(PAPER, 200, "{\"code\":\"1\",\"data\":{\"id\":\"E1\",\"paperId\":\"P1\",\"paperDuration\":" + minutes
                + ",\"paperFullScore\":\"100\",\"paperPassScore\":\"60\",\"questionBanks\":["
                + "{\"id\":\"q1\",\"questionType\":1,\"title\":\"灭火器指针应在\",\"a\":\"红区\",\"b\":\"绿区\",\"c\":\"黄区\"},"
                + "{\"id\":\"q2\",\"questionType\":2,\"title\":\"动火作业需要\",\"a\":\"作业票\",\"b\":\"监护人\",\"c\":\"消防器材\",\"d\":\"\"},"
                + "{\"id\":\"q3\",\"questionType\":3,\"title\":\"可以酒后上岗\",\"a\":\"对\",\"b\":\"错\"}],\"items\":["
                + "{\"id\":\"i1\",\"questionType\":\"1\"},{\"id\":\"i2\",\"questionType\":\"2\"},{\"id\":\"i3\",\"questionType\":\"3\"}]}}");
        standIn.answer(BEGIN, 200, OK);
        // A plain, already set-up host activity only supplies the Context the Intent needs.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, ExaminationDetailActivity.class)
                .putExtra("questionBankId", 9L).putExtra("trainingManagerId", "M1").putExtra("userPaperId", 77L);
        controller = Robolectric.buildActivity(ExaminationDetailActivity.class, intent).setup();
        activity = controller.get();
        // Other dialogs may show while the paper loads, so this waits until the latest dialog is
        // the rules dialog, recognised by its agreement checkbox.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cbArgreemnet) != null);
        return ShadowDialog.getLatestDialog();
    }

    private void start(Dialog tips) throws Exception {
        // Agreement comes first: the start button stays disabled until the checkbox is ticked, as
        // the first test asserts.
        tips.findViewById(R.id.cbArgreemnet).performClick();
        tips.findViewById(R.id.btnStartExam).performClick();
        // Two requests means the paper load and the begin call are done, so the countdown is
        // running before the test goes on.
        StandIn.waitFor(() -> standIn.server.requests().size() == 2);
    }

    /** Lays the screen out, so the pager builds the pages around the current one. */
    private void layout() {
        // Measuring and laying out at an exact 1080x1920 makes the pager attach the pages next to
        // the current one, which tap then searches.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps an option of a question whose page the pager has built. */
    private void tap(String title, int option) {
        layout();
        ViewGroup pager = activity.findViewById(R.id.examViewPager);
        // Pages are found by their question title, since the order of the pager's children need
        // not match question order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (ScreenRows.text(page, R.id.tvQuestionName).equals(title)) {
                ListView options = page.findViewById(R.id.lvSelectOption);
                // The item view is built from the adapter only so performItemClick has one;
                // position and id are both the option index, 0 meaning A.
                options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
                return;
            }
        }
        // Reached when the question's page is not attached, for example a page two or more away
        // from the current one.
        throw new AssertionError("no page " + title);
    }

    private Dialog submit() {
        activity.findViewById(R.id.btnSubmit).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private JsonArray submittedItems() throws Exception {
        // Waits for any submit request, then takes the last recorded request, which is that submit
        // because nothing is sent after it.
        StandIn.waitFor(() -> standIn.server.requests().stream().anyMatch(r -> r.path.equals(SUBMIT)));
        StandInServer.Recorded request = standIn.server.requests().get(standIn.server.requests().size() - 1);
        // The request's sign must equal HashUtils.md5 of the exact body sent.
        assertEquals(HashUtils.md5(request.body), request.sign);
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        assertEquals("P1", body.get("paperId").getAsString());
        assertEquals("E1", body.get("id").getAsString());
        assertEquals("M1", body.get("trainingManagerId").getAsString());
        return body.getAsJsonArray("items");
    }

    private static String answer(JsonArray items, int i) {
        return items.get(i).getAsJsonObject().get("userAnswer").getAsString();
    }

    private static String content(Dialog dialog) {
        return ((TextView) dialog.findViewById(com.library.R.id.tv_dialog_content)).getText().toString();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void thePaperIsLoadedAndItsRulesShownBeforeTheStart() throws Exception {
        Dialog tips = open(60);

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals(PAPER, request.path);
        assertEquals("77", request.param("id"));
        // The rules dialog shows values taken from the paper: 60 minutes, 3 questions, full score
        // 100 and pass score 60.
        assertEquals("60分钟", ScreenRows.text(tips.getWindow().getDecorView(), R.id.tvExamTime));
        assertEquals("3道题", ScreenRows.text(tips.getWindow().getDecorView(), R.id.tvExamCount));
        assertEquals("100分", ScreenRows.text(tips.getWindow().getDecorView(), R.id.tvExamTotalScore));
        assertEquals("60分", ScreenRows.text(tips.getWindow().getDecorView(), R.id.tvExamQualifiedScore));
        assertFalse(tips.findViewById(R.id.btnStartExam).isEnabled());
        assertEquals("1/3", ScreenRows.text(activity, R.id.tvCurrentPosition));
        // With a full hour the clock shows an hour field (1:00:00); after one second it drops to
        // 59:59 without one, as the next test checks.
        assertEquals("1:00:00", ScreenRows.text(activity, R.id.tvTime));
        layout();
        assertEquals("单选题", ScreenRows.text(activity, R.id.tvQuestionType));
        assertEquals("灭火器指针应在", ScreenRows.text(activity, R.id.tvQuestionName));
    }

    @Test
    public void agreeingAndStartingTellsTheServerAndRunsTheClock() throws Exception {
        Dialog tips = open(60);

        start(tips);

        StandInServer.Recorded request = standIn.server.requests().get(1);
        assertEquals(BEGIN, request.path);
        assertEquals("E1", request.param("id"));
        assertFalse(tips.isShowing());
        // idleFor advances the paused main looper one second, enough for one countdown tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59:59", ScreenRows.text(activity, R.id.tvTime));
    }

    @Test
    public void answersAreHandedInSignedAndTheResultIsAnnounced() throws Exception {
        // The reply's log spans 20 minutes 30 seconds, which the announced SetExamResultEvent must
        // carry as its duration text, along with score 90 and status 5.
        standIn.answer(SUBMIT, 200, "{\"code\":\"1\",\"data\":{\"status\":5,\"totalScore\":\"90\",\"logs\":["
                + "{\"startTime\":\"2024-03-06 09:00:00\",\"endTime\":\"2024-03-06 09:20:30\"}]}}");
        start(open(60));
        tap("灭火器指针应在", 0);
        // Option 1 is B, so the single-choice answer ends as B.
        tap("灭火器指针应在", 1); // single choice: B replaces A
        activity.findViewById(R.id.btnNextQuestion).performClick();
        tap("动火作业需要", 2);
        // Tapping C then A gives "AC", so multiple-choice letters follow option order, not tap
        // order.
        tap("动火作业需要", 0); // multiple choice: kept in option order
        activity.findViewById(R.id.btnNextQuestion).performClick();
        tap("可以酒后上岗", 1);

        Dialog confirm = submit();
        // The dialog's right button confirms the hand-in.
        assertEquals("题目全部完成，确认要交卷吗？\n", content(confirm));
        confirm.findViewById(com.library.R.id.tv_dialog_right).performClick();

        JsonArray items = submittedItems();
        assertEquals("B", answer(items, 0));
        assertEquals("AC", answer(items, 1));
        assertEquals("B", answer(items, 2));
        StandIn.waitFor(activity::isFinishing);
        assertEquals("交卷成功", ShadowToast.getTextOfLatestToast());
        assertEquals(new SetExamResultEvent("90", 5, "20分30秒"), ui.events.get(0));
    }

    @Test
    public void anUnfinishedPaperIsWarnedAboutButMayBeHandedIn() throws Exception {
        start(open(60));
        tap("灭火器指针应在", 0);

        Dialog confirm = submit();
        assertEquals("题目未全部完成，确认要交卷吗？\n", content(confirm));
        confirm.findViewById(com.library.R.id.tv_dialog_right).performClick();

        JsonArray items = submittedItems();
        assertEquals("A", answer(items, 0));
        // Unanswered questions are still sent, with an empty userAnswer, so the items array keeps
        // one entry per question.
        assertEquals("", answer(items, 1));
    }

    @Test
    public void theAnswerSheetMarksAnsweredQuestionsAndJumpsToOne() throws Exception {
        start(open(60));
        // Only question 1 is answered, so on the sheet its number shows white text and question
        // 3's number keeps the 333333 colour.
        tap("灭火器指针应在", 2);

        activity.findViewById(R.id.btnAnswerSheet).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView single = sheet.findViewById(R.id.rcvSingleAnswer);
        RecyclerView judge = sheet.findViewById(R.id.rcvJudgeAnswer);
        TextView first = ScreenRows.row(single, 0).findViewById(R.id.tvAnswerContent);
        View judgeRow = ScreenRows.row(judge, 0);
        TextView third = judgeRow.findViewById(R.id.tvAnswerContent);
        assertEquals("1", first.getText().toString());
        assertEquals(activity.getColor(R.color.white), first.getCurrentTextColor());
        assertEquals("3", third.getText().toString());
        assertEquals(activity.getColor(R.color.color333333), third.getCurrentTextColor());

        // Tapping a sheet row closes the sheet and jumps to that question, here 3 of 3.
        judgeRow.performClick();
        assertFalse(sheet.isShowing());
        assertEquals("3/3", ScreenRows.text(activity, R.id.tvCurrentPosition));
    }

    @Test
    public void previousAndNextStopAtTheEnds() throws Exception {
        start(open(60));

        // At the first question, previous only shows a toast; two nexts then reach the last of
        // three questions.
        activity.findViewById(R.id.btnLastQuestion).performClick();
        assertEquals("已经是第一题了", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnNextQuestion).performClick();
        activity.findViewById(R.id.btnNextQuestion).performClick();
        assertEquals("3/3", ScreenRows.text(activity, R.id.tvCurrentPosition));
        activity.findViewById(R.id.btnNextQuestion).performClick();
        assertEquals("已经是最后一题了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backBeforeTheStartLeaves() throws Exception {
        open(60);

        // Before the exam starts, back finishes the activity with no dialog.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDuringTheExamOnlyLeavesByHandingIn() throws Exception {
        start(open(60));

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("考试已经开始，您确定要退出考试？\n", content(exit));
        assertFalse(activity.isFinishing());
        // During the exam the left button of the exit dialog hands the paper in, with all three
        // items, rather than leaving without it.
        exit.findViewById(com.library.R.id.tv_dialog_left).performClick();

        assertEquals(3, submittedItems().size());
    }

    @Test
    public void whenTimeIsUpThePaperMustBeHandedIn() throws Exception {
        start(open(1));

        // Sixty-one seconds on a one-minute paper runs the clock past zero. It must stop at
        // 00:00:00 in red, and a dialog with only its right button forces the hand-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        assertEquals("00:00:00", ScreenRows.text(activity, R.id.tvTime));
        assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.tvTime)).getCurrentTextColor());
        Dialog timeUp = ShadowDialog.getLatestDialog();
        assertEquals("考试时间到，请立即提交试卷！\n", content(timeUp));
        assertEquals(View.GONE, timeUp.findViewById(com.library.R.id.tv_dialog_left).getVisibility());
        timeUp.findViewById(com.library.R.id.tv_dialog_right).performClick();
        assertEquals(3, submittedItems().size());
    }

    @Test
    public void theClockTurnsRedOnlyInTheLastTwoMinutes() throws Exception {
        start(open(62));

        // Sixty-two minutes less one second is still far above two minutes, so the clock must not
        // be red yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("1:01:59", ScreenRows.text(activity, R.id.tvTime));
        assertNotEquals(Color.RED, ((TextView) activity.findViewById(R.id.tvTime)).getCurrentTextColor());
    }

    @Test
    public void aFailedHandInKeepsTheExamOpen() throws Exception {
        start(open(60)); // no answer for the hand-in: the stand-in replies 404

        Dialog confirm = submit();
        confirm.findViewById(com.library.R.id.tv_dialog_right).performClick();

        // A failed hand-in shows a toast and leaves the activity open, so the answers are not
        // lost.
        StandIn.waitFor(() -> ShadowToast.showedToast("交卷失败，请稍后重试"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaperThatCannotBeLoadedIsReported() throws Exception {
        // Only userPaperId is given and no paper reply is registered, so the paper load fails and
        // must be reported by a toast.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        controller = Robolectric.buildActivity(ExaminationDetailActivity.class,
                new Intent(host, ExaminationDetailActivity.class).putExtra("userPaperId", 77L)).setup();

        StandIn.waitFor(() -> ShadowToast.showedToast("考试题库获取失败，请稍后重试"));
    }
}
