/*
 * initView sets the title and the confirm button from the intent, initListener wires back and
 * confirm, and initData works out a cache file name from the url and starts the download on a new
 * thread. The download callbacks hop to the UI thread: progress moves the bar and label, failure
 * goes to showMessage like a missing url does, and success goes to openFile. openFile picks the
 * reader or the web view. onDestroy releases whichever viewer was made.
 */
package com.library.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.R;
import com.library.base.BaseActivity;
import com.library.event.SetCurrentProgressEvent;
import com.library.utils.EventBusUtils;
import com.library.utils.HttpDownloader;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

/**
 * Document viewer: downloads "fileUrl" (titled "fileName") into the cache, showing the progress,
 * then opens it in the X5 (TBS) reader, or in the X5 web view where the SDK has no reader. With
 * "isShowCofirmButton" the user confirms having read it, which reports the document at list row
 * "clickPosition" as finished. The view fields are public for the ButterKnife binding.
 */
public class ShowDocumentActivity extends BaseActivity {
    public TextView tvDownload;
    public ProgressBar progressBarDownload;
    public RelativeLayout rlTbsView;
    public ImageView ivTopBack;
    public TextView tvTopTitle;
    public Button btnConfirmfinish;
    /**
     * openFile sets at most one of these two; onDestroy releases whichever is non-null.
     */
    private TbsReaderView tbsReaderView;
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_document;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String fileName = getIntent().getStringExtra("fileName");
        tvTopTitle.setText(fileName == null ? "" : fileName);
        btnConfirmfinish.setVisibility(getIntent().getBooleanExtra("isShowCofirmButton", false)
                ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        ivTopBack.setOnClickListener(v -> finish());
        btnConfirmfinish.setOnClickListener(v -> {
            int position = getIntent().getIntExtra("clickPosition", 0);
            // Fixed values for a document that has been read: rate 100, duration 0 and status 2,
            // the status VideoPlayActivity also sends for a video played to the end.
            EventBusUtils.post(new SetCurrentProgressEvent(position, 100, 0L, 2,
                    getIntent().getStringExtra("id"), getIntent().getStringExtra("mediaId")));
            finish();
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("fileUrl");
        if (TextUtils.isEmpty(url)) {
            showMessage("文件地址为空，无法打开");
            return;
        }
        // The saved file keeps the url's own name, so the reader knows the type by its suffix.
        String name = url.substring(url.lastIndexOf('/') + 1);
        // A url ending in /files/report.pdf?v=2 gives report.pdf; with no slash the whole url is
        // used, and a trailing slash gives an empty name.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // The file sits in a document folder under the app's cache directory, which the system may
        // clear.
        File dir = new File(getCacheDir(), "document");
        String fileName = name;
        progressBarDownload.setProgress(0);
        tvDownload.setText("正在下载…");
        // HttpDownloader runs one request on the calling thread first, so it is called off the
        // main thread; its callbacks arrive on OkHttp's thread.
        new Thread(() -> HttpDownloader.getInstance().download(url, dir.getPath(), fileName,
                new HttpDownloader.DownloadListener() {
                    @Override
                    public void onSuccess(File file) {
                        // Every callback posts to the UI thread before touching views.
                        runOnUiThread(() -> openFile(file));
                    }

                    @Override
                    public void onProgress(int progress) {
                        runOnUiThread(() -> {
                            progressBarDownload.setProgress(progress);
                            tvDownload.setText("正在下载 " + progress + "%");
                        });
                    }

                    @Override
                    public void onFailure2(Exception e) {
                        runOnUiThread(() -> showMessage("文件下载失败：" + e.getMessage()));
                    }
                })).start();
    }

    private void openFile(File file) {
        // The download may finish after the user has left, so views of a finishing or destroyed
        // screen are left alone.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        progressBarDownload.setVisibility(View.GONE);
        tvDownload.setVisibility(View.GONE);
        String path = file.getPath();
        // For .../report.pdf this is pdf; a file name with no dot of its own takes the text after
        // the last dot anywhere in the path.
        String suffix = path.substring(path.lastIndexOf('.') + 1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Building the reader can throw on an SDK without it; catching here lets the web view take
        // over.
        try {
            tbsReaderView = new TbsReaderView(this, (actionType, args, result) -> {
            });
        } catch (IllegalAccessError | RuntimeException e) {
            // The X5 SDK 44286 has no file reader: "Current SDK not support TbsReaderView".
            tbsReaderView = null;
        }
        // preOpen returning false means the reader cannot show this suffix, which also falls back
        // to the web view.
        if (tbsReaderView != null && tbsReaderView.preOpen(suffix, false)) {
            rlTbsView.addView(tbsReaderView, params);
            Bundle bundle = new Bundle();
            bundle.putString(TbsReaderView.KEY_FILE_PATH, path);
            // The reader is given the cache root as its scratch directory.
            bundle.putString(TbsReaderView.KEY_TEMP_PATH, getCacheDir().getPath());
            tbsReaderView.openFile(bundle);
        } else {
            // Without the reader the X5 web view shows the file (text, web pages, images).
            webView = new WebView(this);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setJavaScriptEnabled(false);
            rlTbsView.addView(webView, params);
            webView.loadUrl(Uri.fromFile(file).toString());
        }
    }

    private void showMessage(String message) {
        // The bar is hidden and the message goes in the progress label, which is made visible.
        progressBarDownload.setVisibility(View.GONE);
        tvDownload.setVisibility(View.VISIBLE);
        tvDownload.setText(message);
    }

    @Override
    protected void onDestroy() {
        // Both viewers are released before super.onDestroy, so neither outlives the window.
        if (tbsReaderView != null) {
            tbsReaderView.onStop();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
