/*
 * Checks the review screen for a handed-in exam paper. `open` launches it through the same
 * companion helper the app uses and grabs the question list after create, before the load
 * finishes. A POST to PATH with prevUserPaperId is answered by the StandIn rule, and the tests
 * check the header texts and each question row. They also cover the error view's retry and a reply
 * whose question list is null.
 */
package com.elvavik.safetrain.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvavik.safetrain.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;
import server.StandInServer;

/** Review of a handed-in paper: its figures and every question with the right and the chosen answer. */
@RunWith(RobolectricTestRunner.class)
public class SubmittedPaperDetailActivityTest {
    private static final String PATH = "/app/training/get-paper-detail";
    /**
     * The reply's start and end times are 20 minutes 30 seconds apart, 1230 seconds, and the
     * screen shows "20分30秒". Question one has the same right and chosen answer; question two chose
     * A where B is right.
     */
    private static final String PAPER = "{\"code\":\"1\",\"data\":{\"paperDuration\":60,\"paperFullScore\":\"100\","
            + "\"paperPassScore\":\"60\",\"examStartTime\":\"2024-03-06 09:00:00\",\"examEndTime\":\"2024-03-06 09:20:30\","
            + "\"totalScore\":\"90\",\"questions\":["
            + "{\"questionType\":2,\"title\":\"动火作业需要\",\"a\":\"作业票\",\"b\":\"监护人\",\"c\":\"消防器材\",\"rightAnswer\":\"AC\",\"userAnswer\":\"AC\"},"
            + "{\"questionType\":3,\"title\":\"可以酒后上岗\",\"a\":\"对\",\"b\":\"错\",\"rightAnswer\":\"B\",\"userAnswer\":\"A\"}]}}";

    @Rule
    public StandIn standIn = new StandIn();
    private ActivityController<SubmittedPaperDetailActivity> controller;
    private RecyclerView list;

    /** Opens the review as the training detail's check-paper button does. */
    private SubmittedPaperDetailActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper starts the screen from host, and the Intent it starts is reused below, so the
        // extras are exactly those the helper puts.
        SubmittedPaperDetailActivity.Companion.toSubmittedPaperDetailActivity(host, "P5", "三级教育");
        controller = Robolectric.buildActivity(SubmittedPaperDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).create();
        list = controller.get().findViewById(R.id.rvQuestionsList); // before the answer can swap it out
        // This finishes the steps that setup() would have run, with the list reference now
        // captured.
        controller.start().postCreate(null).resume().visible();
        return controller.get();
    }

    @After
    public void tearDown() {
        // controller is only set once open runs, so the null check keeps the teardown from failing
        // a test that stopped before that.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void thePaperIsShownWithEachAnswerMarkedRightOrWrong() throws Exception {
        standIn.answer(PATH, 200, PAPER);
        SubmittedPaperDetailActivity activity = open();
        // The load runs asynchronously, so the test polls until the adapter holds both questions.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("POST", request.method);
        // The paper id given to the helper is sent as the prevUserPaperId form parameter.
        assertEquals("P5", request.param("prevUserPaperId"));
        assertEquals("三级教育", ScreenRows.text(activity, R.id.tvTopTitle));
        assertEquals("考试时间：60分钟", ScreenRows.text(activity, R.id.tvExamTime));
        // The question count comes from the length of the questions array.
        assertEquals("题目数量：2道题", ScreenRows.text(activity, R.id.tvExamCount));
        assertEquals("总分数：100分", ScreenRows.text(activity, R.id.tvExamTotalScore));
        assertEquals("合格分数：60分", ScreenRows.text(activity, R.id.tvExamQualifiedScore));
        assertEquals("考试用时:20分30秒", ScreenRows.text(activity, R.id.tvExamUseTime));
        assertEquals("考试成绩：90分", ScreenRows.text(activity, R.id.tvExamScore));

        View first = ScreenRows.row(list, 0);
        // The number before each title is the row index plus one.
        assertEquals("1、动火作业需要", ScreenRows.text(first, R.id.tvQuestionName));
        assertEquals("多选题", ScreenRows.text(first, R.id.tvQuestionTypeName));
        assertEquals("正确答案：AC", ScreenRows.text(first, R.id.tvRightAnswer));
        // The chosen answer is green because userAnswer equals rightAnswer (AC).
        assertEquals(activity.getColor(R.color.greenFF41C870),
                ((TextView) first.findViewById(R.id.tvUserAnswer)).getCurrentTextColor());
        // One option row for each of the fields a, b and c.
        assertEquals(3, ((RecyclerView) first.findViewById(R.id.rvAnswerList)).getAdapter().getItemCount());
        View second = ScreenRows.row(list, 1);
        assertEquals("判断题", ScreenRows.text(second, R.id.tvQuestionTypeName));
        assertEquals("选择答案：A", ScreenRows.text(second, R.id.tvUserAnswer));
        // Chosen A against a right B turns the chosen answer red.
        assertEquals(activity.getColor(R.color.red),
                ((TextView) second.findViewById(R.id.tvUserAnswer)).getCurrentTextColor());
        // This question has only a and b, so it has two option rows.
        assertEquals(2, ((RecyclerView) second.findViewById(R.id.rvAnswerList)).getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseRetryAsksAgain() throws Exception {
        SubmittedPaperDetailActivity activity = open(); // no answer yet: the stand-in replies 404
        // The retry button belongs to the library's status view, so its id comes from
        // com.library.R.
        StandIn.waitFor(() -> activity.findViewById(com.library.R.id.bt_status_error_click) != null);

        standIn.answer(PATH, 200, PAPER);
        activity.findViewById(com.library.R.id.bt_status_error_click).performClick();

        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Two requests are recorded: the first failed, and the retry sent the second.
        assertEquals(2, standIn.server.requests().size());
        // After the retry the same RecyclerView is back in the layout.
        assertEquals(list, activity.findViewById(R.id.rvQuestionsList));
    }

    @Test
    public void aPaperWithoutQuestionsShowsNoneAndTheEmptyView() throws Exception {
        // With questions set to null the count is 0 and the empty view is shown, while the header
        // still shows the paper figures.
        standIn.answer(PATH, 200, "{\"code\":\"1\",\"data\":{\"paperDuration\":60,\"paperFullScore\":\"100\","
                + "\"paperPassScore\":\"60\",\"totalScore\":\"0\",\"questions\":null}}");
        SubmittedPaperDetailActivity activity = open();
        StandIn.waitFor(() -> ScreenRows.withText(activity.getWindow().getDecorView(), "暂无数据") != null);

        assertEquals("题目数量：0道题", ScreenRows.text(activity, R.id.tvExamCount));
        assertEquals("总分数：100分", ScreenRows.text(activity, R.id.tvExamTotalScore));
    }
}
