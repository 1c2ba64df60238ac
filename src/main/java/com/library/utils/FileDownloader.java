/*
 * Downloads one fixed document over HTTP with OkHttp and writes it to the root of external
 * storage, named after the last URL path segment. The request is enqueued, so download() returns
 * at once and the work runs in OkHttp's callback thread. Any earlier file of that name is deleted
 * first, then the body is streamed to disk in 2 KB chunks while a percentage is computed for each
 * chunk.
 */
package com.library.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    public static void download() {
        long startTime = System.currentTimeMillis();
        new StringBuilder().append("startTime=").append(startTime);
        OkHttpClient okHttpClient = new OkHttpClient();
        // The Connection: close header asks the server to drop the connection after this response
        // instead of keeping it open for reuse.
        Request request = new Request.Builder().url("https://files.example/wsc-test/document/ff41c135e32f4d2d934777998e456067.docx").addHeader("Connection", "close").build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only printed; no file is written.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                // Saves into the external storage root; if the target file already exists there,
                // FileUtils.delete is called on it before writing.
                String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                // The name is everything after the last '/', so the file lands under that document
                // name directly in savePath.
                String targetPath = new File(savePath, "https://files.example/wsc-test/document/ff41c135e32f4d2d934777998e456067.docx".substring("https://files.example/wsc-test/document/ff41c135e32f4d2d934777998e456067.docx".lastIndexOf("/") + 1)).getAbsolutePath();
                if (FileUtils.exists(targetPath)) {
                    FileUtils.delete(targetPath);
                }
                InputStream is = null;
                long total = 0;
                try {
                    is = response.body().byteStream();
                    long sum = 0;
                    total = response.body().contentLength();
                    File file = new File(savePath, "https://files.example/wsc-test/document/ff41c135e32f4d2d934777998e456067.docx".substring("https://files.example/wsc-test/document/ff41c135e32f4d2d934777998e456067.docx".lastIndexOf("/") + 1));
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of contentLength, e.g. 4096 of 16384 bytes gives 25;
                        // contentLength is -1 when the server sends no length, which makes this
                        // negative.
                        int progress = (int) (sum * 1.0f / total * 100);
                        new StringBuilder().append("download progress : ").append(progress);
                    }
                    fos.flush();
                    new StringBuilder().append("totalTime=").append(System.currentTimeMillis() - startTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    new StringBuilder().append("download failed : ").append(e.getMessage());
                } finally {
                    // Each stream is closed in its own try so a failure closing one still closes
                    // the other; close errors are ignored.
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
