/*
 * Checks the law search screen. setUp readies the LitePal database, a company id and a dictionary
 * answer with two words, and open() waits until both words are shown as tags. searchChemicals()
 * builds on open() by typing a keyword, firing the keyboard's search action and waiting for the
 * single result row. Opened results are saved as LawRuleBean rows and shown in the history list,
 * which the later tests read back from both the database and the screen.
 */
package com.quatevik.ui.personwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.db.LawRuleBean;
import com.quatevik.webview.WebViewActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/** Law search: suggested words, the search itself, and the history of opened results. */
@RunWith(RobolectricTestRunner.class)
public class LawSearchActivityTest {
    private static final String LAWS = "/app/article/list-article";

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        // The history lives in LitePal, so it must be initialised before any activity or test
        // touches the database.
        LitePal.initialize(RuntimeEnvironment.getApplication());
        // The dictionary request carries this value as companyId.
        SpUtils.Companion.setString("company_id", "c1");
        standIn.answer("/app/basic/list-dictionary-categories", 200,
                "{\"code\":\"1\",\"data\":{\"items\":[{\"name\":\"动火\"},{\"name\":\"受限空间\"}]}}");
    }

    private LawSearchActivity open() throws Exception {
        LawSearchActivity activity = Robolectric.buildActivity(LawSearchActivity.class).setup().get();
        TagFlowLayout tags = activity.findViewById(R.id.flowLayout);
        // Two tags means the dictionary answer queued in setUp has been bound.
        StandIn.waitFor(() -> tags.getChildCount() == 2);
        return activity;
    }

    @Test
    public void suggestedWordsComeFromTheDictionaryAndFillTheBox() throws Exception {
        LawSearchActivity activity = open();

        // The dictionary call is the first request the screen makes, hence index 0.
        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("article.history", request.param("category"));
        assertEquals("c1", request.param("companyId"));
        TagFlowLayout tags = activity.findViewById(R.id.flowLayout);
        // Tapping the second tag copies its word into the search box.
        tags.getChildAt(1).performClick();
        assertEquals("受限空间", ((TextView) activity.findViewById(R.id.cetText)).getText().toString());
    }

    /** Searches 化学品, which the server answers with one law, and waits for its row. */
    private LawSearchActivity searchChemicals() throws Exception {
        standIn.answer(LAWS, 200, "{\"code\":\"1\",\"data\":{\"items\":["
                + "{\"lawId\":21,\"title\":\"危险化学品安全管理条例\",\"publishDate\":\"2011-03-02\"}]}}");
        LawSearchActivity activity = open();
        TextView box = activity.findViewById(R.id.cetText);
        box.setText("化学品");
        // Takes the same path as pressing search on the keyboard, so the typed word is sent as the
        // request's title.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitFor(() -> activity.getRvSearchList().getAdapter().getItemCount() == 1);
        return activity;
    }

    @Test
    public void aSearchListsMatchesAndAnOpenedResultIsRemembered() throws Exception {
        LawSearchActivity activity = searchChemicals();
        RecyclerView results = activity.getRvSearchList();

        // Index 1, because the dictionary request made while opening is index 0.
        StandInServer.Recorded request = standIn.server.requests().get(1);
        assertEquals(LAWS, request.path);
        assertEquals("化学品", request.param("title"));
        assertEquals("1000", request.param("pageSize"));
        // While results are shown, the history block is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.linHistory).getVisibility());
        View row = ScreenRows.row(results, 0);
        assertEquals("危险化学品安全管理条例", ScreenRows.text(row, R.id.tv_title));

        // Opening the result starts the web screen for lawId 21 and also saves the law with the
        // keyword it was found by.
        row.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://article.content-host.example/article/detail/21", web.getStringExtra("web_url"));
        List<LawRuleBean> saved = LitePal.findAll(LawRuleBean.class);
        assertEquals(1, saved.size());
        assertEquals("化学品", saved.get(0).getSearchKeyword());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvSearchHistory)).getAdapter().getItemCount());
    }

    @Test
    public void historyIsClearedAfterConfirmation() throws Exception {
        // Opening the database first makes LitePal create its tables before a bean is saved
        // outside any activity.
        LitePal.getDatabase();
        LawRuleBean old = new LawRuleBean();
        old.setLawId(5);
        old.setTitle("消防法");
        // Saved before open(), so the screen finds one history row when it starts.
        old.save();
        LawSearchActivity activity = open();
        RecyclerView history = activity.findViewById(R.id.rvSearchHistory);
        assertEquals(1, history.getAdapter().getItemCount());

        activity.findViewById(R.id.tvCleanHistory).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你确定要清空历史记录吗，确认清空？",
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        // The right-hand dialog button confirms; only after it are the list and the table emptied.
        dialog.findViewById(R.id.tv_dialog_right).performClick();

        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(0, LitePal.findAll(LawRuleBean.class).size());
    }

    @Test
    public void aResultOpenedTwiceStaysInTheHistory() throws Exception {
        LawSearchActivity activity = searchChemicals();
        RecyclerView results = activity.getRvSearchList();

        // Opening the same law twice must not add a second entry: one saved bean with lawId 21 and
        // one history row.
        ScreenRows.row(results, 0).performClick();
        ScreenRows.row(results, 0).performClick();

        List<LawRuleBean> saved = LitePal.findAll(LawRuleBean.class);
        assertEquals(1, saved.size());
        assertEquals(21L, saved.get(0).getLawId());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvSearchHistory)).getAdapter().getItemCount());
    }
}
