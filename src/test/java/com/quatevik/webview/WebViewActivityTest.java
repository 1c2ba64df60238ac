/*
 * Builds WebViewActivity with the "web_title" and "web_url" extras and checks that the title is in
 * the top bar, the URL is loaded in the ProgressWebView, and the back arrow finishes the page.
 */
package com.quatevik.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quatevik.Constant;
import com.quatevik.R;
import com.quatevik.widget.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void pageIsLoadedUnderItsTitle() {
        // The URL is taken from Constant, so the test follows whatever help URL that object
        // returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("web_title", "帮助中心").putExtra("web_url", Constant.INSTANCE.getUserHelpUrl());
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals("帮助中心", ((TextView) page.findViewById(R.id.tv_top_title)).getText().toString());
        // Passes only if the page loads the given URL without changing it.
        assertEquals(Constant.INSTANCE.getUserHelpUrl(), ((ProgressWebView) page.findViewById(R.id.webView)).getUrl());
        // The top bar's back arrow must finish the activity.
        page.findViewById(R.id.iv_top_back).performClick();
        assertTrue(page.isFinishing());
    }
}
