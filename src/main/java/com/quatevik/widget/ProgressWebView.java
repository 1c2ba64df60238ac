/*
 * Extends the Tencent X5 WebView with a thin horizontal progress bar added as a child view, and
 * turns on JavaScript, file access and zoom. The chrome client drives the bar from page-load
 * progress. It hides the bar at 100 and shows it again for any lower value. The view client loads
 * every navigation in this same view.
 */
package com.quatevik.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.library.utils.LogUtil;
import com.quatevik.R;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * @packettitle 功能: 带进度条的webview
 */
public class ProgressWebView extends WebView {

    /**
     * Created in initView and afterwards changed only by onProgressChanged.
     */
    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        initView(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is 6 pixels high, since LayoutParams sizes are in pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6);
        progressBar.setLayoutParams(lp);

        // A left-anchored horizontal clip over a solid colour, so the filled width follows the
        // progress level.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.light_blue)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(d);
        progressBar.setProgress(0);

        addView(progressBar);

        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);

        ws.setAllowFileAccess(true);
        // 启用支持缩放
        ws.setSupportZoom(true);
        // 内置缩放按钮
        ws.setBuiltInZoomControls(true);

        // Any exception from the extension settings is logged and setup continues.
        try {
            getSettingsExtension().setShouldTrackVisitedLinks(true);
        } catch (Exception e) {
            LogUtil.log("getSettingsExtension()  exception is "+ e.toString());
        }

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation loads in this same view, and returning true stops the default
                // handling.
                view.loadUrl(url);
                return true;
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.log("ProgressWebView", "consoleMessage.messageLevel===" + consoleMessage.messageLevel());
                LogUtil.log("ProgressWebView", "consoleMessage.lineNumber===" + consoleMessage.lineNumber());
                LogUtil.log("ProgressWebView", "consoleMessage.message===" + consoleMessage.message().toString());
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is removed from layout. Any lower value makes it visible again if
                // it was gone and sets its fill, so the next page load brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    if (progressBar.getVisibility() == GONE)
                        progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        });
    }
}
