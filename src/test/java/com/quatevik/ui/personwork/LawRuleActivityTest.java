/*
 * Drives the law screen in Robolectric against a local answering server. open() queues answers for
 * the province list and the law list, builds the activity, and waits until all five category tabs
 * have asked for laws and each shows the one answered law. lawRequests() picks the law-list calls
 * out of everything recorded, and list() finds a tab's RecyclerView by its "type" argument, so the
 * tests can check request parameters and click rows. tearDown relies on the controller that open()
 * stores, so every test must go through open().
 */
package com.quatevik.ui.personwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

/** 法律法规: one list of laws per category tab, all narrowed to the province picked at the top. */
@RunWith(RobolectricTestRunner.class)
public class LawRuleActivityTest {
    /**
     * Path of the law-list call; every tab and every province change hits it, and lawRequests()
     * filters on it.
     */
    private static final String LAWS = "/app/article/list-article";

    @Rule
    public StandIn standIn = new StandIn();
    private ActivityController<LawRuleActivity> controller;

    @After
    public void tearDown() {
        // the tabs stay subscribed to the province event until their screen is destroyed
        controller.pause().stop().destroy();
    }

    /**
     * provinces is the JSON array placed as the province answer's data. Both answers must be
     * queued before setup() because the activity and its tabs request during creation. Every tab
     * gets the same one-law answer, which is why filled() expects exactly one row per tab.
     */
    private LawRuleActivity open(String provinces) throws Exception {
        standIn.answer("/app/basic/list-geo-province", 200, "{\"code\":\"1\",\"data\":" + provinces + "}");
        standIn.answer(LAWS, 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":\"0\",\"items\":["
                + "{\"lawId\":11,\"title\":\"安全生产法\",\"publishDate\":\"2021-06-10\"}]}}");
        controller = Robolectric.buildActivity(LawRuleActivity.class).setup();
        LawRuleActivity activity = controller.get();
        // Waiting for both the five requests and the five filled lists keeps the asserts from
        // running while a tab's answer is still being bound.
        StandIn.waitFor(() -> lawRequests().size() == 5 && filled(activity));
        return activity;
    }

    /** Each of the five tabs has shown its answer. */
    private static boolean filled(LawRuleActivity activity) {
        int tabs = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LawRuleFragment && f.getView() != null
                    && ((RecyclerView) f.getView().findViewById(R.id.rvRule)).getAdapter().getItemCount() == 1) {
                tabs++;
            }
        }
        return tabs == 5;
    }

    private List<StandInServer.Recorded> lawRequests() {
        List<StandInServer.Recorded> out = new ArrayList<>();
        // Loops over a copy of the recorded requests, so the scan never walks a list that grows
        // while waitFor is polling.
        for (StandInServer.Recorded r : new ArrayList<>(standIn.server.requests())) {
            if (r.path.equals(LAWS)) {
                out.add(r);
            }
        }
        return out;
    }

    private static RecyclerView list(LawRuleActivity activity, String type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Tabs without a view yet are skipped; when no tab matches, the AssertionError names
            // the missing type.
            if (f instanceof LawRuleFragment && type.equals(f.getArguments().getString("type")) && f.getView() != null) {
                return f.getView().findViewById(R.id.rvRule);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void everyTabListsItsCategoryAndALawOpensItsArticle() throws Exception {
        LawRuleActivity activity = open("[]");

        List<String> categories = new ArrayList<>();
        for (StandInServer.Recorded r : lawRequests()) {
            // One tab sends an empty categoryId, so after sorting the expected list starts with an
            // empty entry: [, 1, 2, 3, 4].
            categories.add(String.valueOf(r.param("categoryId")));
            assertEquals("1", r.param("currentPage"));
            // Before any pick the province filter is 0 and the label reads 全国.
            assertEquals("0", r.param("provinceId"));
        }
        Collections.sort(categories);
        assertEquals("[, 1, 2, 3, 4]", categories.toString());
        assertEquals("全国", ((TextView) activity.findViewById(R.id.tvTopRight)).getText().toString());
        View row = ScreenRows.row(list(activity, LawRuleFragmentKt.LAW), 0);
        assertEquals("安全生产法", ScreenRows.text(row, R.id.titleView));

        // Clicking the law opens the web screen with its title and a URL ending in its lawId, 11.
        row.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("安全生产法", web.getStringExtra("web_title"));
        assertEquals("https://articles.example/article/detail/11", web.getStringExtra("web_url"));
    }

    @Test
    public void aProvincePickedFromTheSortedSheetReloadsEveryTab() throws Exception {
        // Provinces arrive as 浙江省 (33) and then 北京市 (11); the sheet must list 全国 first and then
        // put them in the other order.
        LawRuleActivity activity = open("[{\"label\":\"浙江省\",\"value\":\"33\"},{\"label\":\"北京市\",\"value\":\"11\"}]");
        // The label gets its click listener only once the province answer has been handled, so a
        // click before that would do nothing.
        StandIn.waitFor(() -> activity.findViewById(R.id.tvTopRight).hasOnClickListeners());

        activity.findViewById(R.id.tvTopRight).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView provinces = sheet.findViewById(R.id.rcvProvince);
        assertEquals("全国", ScreenRows.text(ScreenRows.row(provinces, 0), R.id.tvName));
        assertEquals("北京市", ScreenRows.text(ScreenRows.row(provinces, 1), R.id.tvName));
        assertEquals("浙江省", ScreenRows.text(ScreenRows.row(provinces, 2), R.id.tvName));

        // Clearing here leaves only the requests caused by the pick, so exactly five must appear,
        // all with provinceId 33.
        standIn.server.clearRequests();
        ScreenRows.row(provinces, 2).performClick();
        StandIn.waitFor(() -> lawRequests().size() == 5);

        for (StandInServer.Recorded r : lawRequests()) {
            assertEquals("33", r.param("provinceId"));
            assertEquals("1", r.param("currentPage"));
        }
        assertEquals("浙江省", ((TextView) activity.findViewById(R.id.tvTopRight)).getText().toString());
    }
}
