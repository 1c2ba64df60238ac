/*
 * Downloads a URL asynchronously with one shared OkHttpClient and saves the body to
 * savePath/fileName, creating the folder when needed. Progress, success and failure all reach the
 * DownloadListener on OkHttp's callback thread, not the main thread.
 */
package com.library.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP资源下载工具类
 *
 */
public class HttpDownloader {

    /**
     * Created lazily on the first getInstance call, so every download shares one client and its
     * connection pool.
     */
    private static HttpDownloader instance;      //单例对象
    private final OkHttpClient client = new OkHttpClient();

    public static HttpDownloader getInstance() {
        if (instance == null) {
            instance = new HttpDownloader();
        }
        return instance;
    }

    public interface DownloadListener {
        void onSuccess(File file);

        void onProgress(int progress);

        void onFailure2(Exception e);
    }

    public void download(String resUrl, String savePath, String fileName, DownloadListener listener) {
        Request request = new Request.Builder().url(resUrl).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure2(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are reported as an IOException such as "HTTP 404", and no file
                // is created.
                if (!response.isSuccessful()) {
                    listener.onFailure2(new IOException("HTTP " + response.code()));
                    return;
                }
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(savePath);
                if (!dir.exists())
                    dir.mkdirs();
                File file = new File(dir, fileName);
                InputStream is = null;
                long total = 0;
                try {
                    is = response.body().byteStream();
                    long sum = 0;
                    total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Integer percentage of contentLength per 2 KB chunk, e.g. 2048 of 8192
                        // bytes gives 25; it is a true percentage only when the server sends a
                        // length, since contentLength is -1 otherwise.
                        int progress = (int) (sum * 1.0f / total * 100);
                        listener.onProgress(progress);
                    }
                    // onSuccess runs inside the try after the flush, so an exception thrown by the
                    // listener itself is caught and also reported through onFailure2.
                    fos.flush();

                    // 下载完成
                    listener.onSuccess(file);
                } catch (Exception e) {
                    listener.onFailure2(e);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
