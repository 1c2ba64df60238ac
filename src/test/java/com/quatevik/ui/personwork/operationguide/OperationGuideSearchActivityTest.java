/*
 * Opens OperationGuideSearchActivity through its Companion launcher with a type, types a keyword
 * and fires editor actions. It checks the list request's parameters, the rows bound from the
 * answer, and which screen a row opens for types 1 and 3. The controller is kept in a field so
 * tearDown can pause, stop and destroy the screen a test built. A failed answer shows an error
 * view whose click retries with the text then in the box, and only the search action sends a
 * request.
 */
package com.quatevik.ui.personwork.operationguide;

import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.ui.personwork.jobguide.JobRiskListActivity;
import com.quatevik.ui.personwork.jobguide.SafeProductionCardActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;
import server.StandInServer;

/** 操作指引搜索: the keyword typed is searched in my department; a found position opens its risks. */
@RunWith(RobolectricTestRunner.class)
public class OperationGuideSearchActivityTest {
    private static final String PATH = "/app/sop/list-sop-guide";
    /**
     * Two positions, ids 101 and 102. The tests open row 0 or row 1 of these.
     */
    private static final String FOUND = "{\"code\":\"1\",\"data\":[{\"id\":\"101\",\"positionName\":\"焊工\",\"departmentName\":\"一车间\"},"
            + "{\"id\":\"102\",\"positionName\":\"电焊班长\",\"departmentName\":\"二车间\"}]}";

    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Stays null if a test never calls open, which tearDown checks for.
     */
    private ActivityController<OperationGuideSearchActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The department id must be set before the screen is built, so that d9 reaches the request.
     * Building from the intent the launcher started keeps the type extra it wrote.
     */
    private OperationGuideSearchActivity open(Integer type) {
        SpUtils.Companion.setString("department_id", "d9");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OperationGuideSearchActivity.Companion.toPositionSearchActivity(host, type);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(OperationGuideSearchActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Returns only once rows are bound, so it suits answers that bring at least one item.
     */
    private static void search(OperationGuideSearchActivity activity, RecyclerView list, String keyword) throws Exception {
        EditText box = activity.findViewById(R.id.cetText);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theKeywordIsSearchedAndAFoundPositionOpensItsRisks() throws Exception {
        standIn.answer(PATH, 200, FOUND);
        OperationGuideSearchActivity activity = open(1);
        RecyclerView list = activity.findViewById(R.id.rvSearchList);

        search(activity, list, "焊");

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals(PATH, request.path);
        assertEquals("焊", request.param("keyword"));
        assertEquals("d9", request.param("departmentId"));
        // A search asks for the first page, with 10 items per page.
        assertEquals("1", request.param("pageNo"));
        assertEquals("10", request.param("pageSize"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 1)).contains("电焊班长"));

        row(list, 0).performClick();
        Intent next = started(activity, JobRiskListActivity.class);
        assertEquals("焊工", next.getStringExtra("title"));
        // The JSON id string "101" arrives as a long extra of 101.
        assertEquals(101L, next.getLongExtra("id", 0));
    }

    @Test
    public void forPeopleTheHintChangesAndAPositionOpensItsSafetyCard() throws Exception {
        standIn.answer(PATH, 200, FOUND);
        OperationGuideSearchActivity activity = open(3);
        RecyclerView list = activity.findViewById(R.id.rvSearchList);
        // Type 3 changes the box's hint before any search.
        assertEquals("输入您要搜索的人", ((EditText) activity.findViewById(R.id.cetText)).getHint().toString());

        search(activity, list, "焊");
        row(list, 1).performClick();

        // For type 3 a row opens SafeProductionCardActivity rather than JobRiskListActivity. Row 1
        // gives the title 电焊班长.
        Intent next = started(activity, SafeProductionCardActivity.class);
        assertEquals("电焊班长", next.getStringExtra("title"));
        assertEquals(2, next.getIntExtra("signState", 0));
    }

    @Test
    public void aFailedSearchIsRetriedWithTheKeywordInTheBox() throws Exception {
        standIn.answer(PATH, 500, "{}");
        OperationGuideSearchActivity activity = open(1);
        EditText box = activity.findViewById(R.id.cetText);
        box.setText("焊");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The error view exists only after the 500 answer is handled, so its lookup is the wait
        // condition.
        StandIn.waitFor(() -> activity.findViewById(R.id.error_text) != null);

        // Changing the text before the retry shows that the retry reads the box when clicked, not
        // the keyword first sent.
        box.setText("电工");
        activity.findViewById(R.id.error_text).performClick();

        StandIn.waitFor(() -> standIn.server.requests().size() == 2);
        assertEquals("电工", standIn.server.requests().get(1).param("keyword"));
    }

    @Test
    public void onlyTheSearchKeyStartsASearch() throws Exception {
        standIn.answer(PATH, 200, FOUND);
        OperationGuideSearchActivity activity = open(1);
        EditText box = activity.findViewById(R.id.cetText);
        box.setText("焊");

        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Idling runs any main-thread reaction to the action. The sleep gives a request sent off
        // the main thread time to reach the server before the count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(300);

        assertEquals(0, standIn.server.requests().size());
    }
}
