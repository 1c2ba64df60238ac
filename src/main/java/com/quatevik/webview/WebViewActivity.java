/*
 * Fills the title bar from the intent, hides the right-hand text, makes the back icon finish the
 * screen and loads the given URL.
 */
package com.quatevik.webview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.quatevik.R;
import com.quatevik.widget.ProgressWebView;

/**
 * A web page in the X5 web view: the extra "web_url" is loaded under the title "web_title".
 */
public class WebViewActivity extends BaseActivity {
    ProgressWebView webView;
    ImageView ivTopBack;
    TextView tvTopTitle;
    TextView tvTopRight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_tbs;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTopTitle.setText(getIntent().getStringExtra("web_title"));
        tvTopRight.setVisibility(View.GONE);
        ivTopBack.setOnClickListener(v -> finish());
        String url = getIntent().getStringExtra("web_url");
        // Without a URL the screen shows only the title and an empty page.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, so the web view is released while its activity still
        // exists.
        webView.destroy();
        super.onDestroy();
    }
}
