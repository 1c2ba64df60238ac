/*
 * Exercises the document list of one three-system category. open() builds the screen from an
 * intent with ownerId o7, categoryType 3 and a category name, and registers no answer, so each
 * test must register its answer for PATH first. The first test checks the request parameters, both
 * titles and the row texts, and that a document opens ShowDocumentActivity while an image does
 * not. The second checks the empty view.
 */
package com.quatevik.ui.personwork.threesystemdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.ui.ShowDocumentActivity;
import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;
import server.StandInServer;

/** The documents of one 三项制度 category: listed from the server, opened in the document viewer. */
@RunWith(RobolectricTestRunner.class)
public class ThreeRuleThirdActivityTest {
    /**
     * The request path is compared to this value exactly, not by suffix.
     */
    private static final String PATH = "/app/document/list-category-document";

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() {
        SpUtils.Companion.setString("company_id", "c1");
    }

    private ThreeRuleThirdActivity open() {
        // categoryType 3 makes the top title 安全生产操作规程, while the category name goes to
        // tvCategoryName.
        Intent intent = new Intent().putExtra("ownerId", "o7").putExtra("categoryType", 3)
                .putExtra("threeRuleCategoryName", "电工操作规程");
        return Robolectric.buildActivity(ThreeRuleThirdActivity.class, intent).setup().get();
    }

    @Test
    public void documentsOfTheCategoryAreListedAndOpenInTheViewer() throws Exception {
        // The second file is an image and has no updateTime. It is used to show that image rows
        // are not sent to the viewer.
        standIn.answer(PATH, 200, "{\"code\":\"1\",\"data\":[{\"fileName\":\"规程.pdf\",\"url\":\"http://files.example/a/规程.pdf\","
                + "\"updateTime\":\"2023-05-06\"},{\"fileName\":\"现场.jpg\",\"url\":\"http://files.example/a/现场.jpg\"}]}");
        ThreeRuleThirdActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvFileList);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);

        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals(PATH, request.path);
        assertEquals("c1", request.param("companyId"));
        assertEquals("o7", request.param("ownerId"));
        assertEquals("安全生产操作规程", ((TextView) activity.findViewById(R.id.tvTopTitle)).getText().toString());
        assertEquals("电工操作规程", ((TextView) activity.findViewById(R.id.tvCategoryName)).getText().toString());
        View first = ScreenRows.row(list, 0);
        assertEquals("规程.pdf", ScreenRows.text(first, R.id.tv_title));
        // The update time is shown after a fixed 更新时间： prefix.
        assertEquals("更新时间：2023-05-06", ScreenRows.text(first, R.id.tv_updataTime));

        first.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowDocumentActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://files.example/a/规程.pdf", viewer.getStringExtra("fileUrl"));
        // The viewer receives the file's URL and name unchanged from the server's row.
        assertEquals("规程.pdf", viewer.getStringExtra("fileName"));

        // a picture is previewed in place, not handed to the document viewer
        ScreenRows.row(list, 1).performClick();
        // No activity starts for the image row.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyCategoryShowsTheEmptyView() throws Exception {
        standIn.answer(PATH, 200, "{\"code\":\"1\",\"data\":[]}");
        ThreeRuleThirdActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvFileList);
        // An empty answer still gives one adapter item, the row showing 暂无数据.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);

        assertEquals("暂无数据", ScreenRows.texts(ScreenRows.row(list, 0)));
    }
}
