/*
 * Starts one asynchronous put per image on a shared OSS client and collects their completions in a
 * Batch. The Batch reports to the listener on the main thread once the last upload ends. upload
 * resolves the bucket, gets the client from client, names each object and queues its request.
 * client rebuilds the cached client whenever the endpoint or STS url setting changes, and setting
 * prefers a non-empty system property over the string resource. Keys are stored by image index, so
 * they come out in the images' order whichever upload finishes first.
 */
package com.quatevik.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.library.utils.DateUtil;
import com.library.utils.KeyboardUtils;
import com.library.utils.LogUtil;
import com.quatevik.R;
import com.quatevik.ui.taskcenter.images.ImageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Uploads local images to the company's object storage (Aliyun OSS) with the OSS SDK, one
 * PutObject per image under a new key "app/yyyyMMdd/<uuid>.<ext>", and reports the keys in the
 * order of the images. Where the storage is, is a setting like the server's base URL: the system
 * properties quatevik.oss.endpoint, quatevik.oss.bucket and quatevik.oss.sts.url, else the string
 * resources oss_endpoint, oss_bucket and oss_sts_url. The SDK fetches its STS upload credentials
 * from the sts url.
 */
public class ImageUpload {

    public interface ImageUploadListener {
        void onStart();

        void onFailed();

        void onUploaded(String[] objectKeys);

        void onEnd();
    }

    /**
     * Shared across calls and guarded by the synchronized client method. clientSetting records the
     * endpoint and STS url the client was built with.
     */
    private static OSS client;
    private static String clientSetting;

    /**
     * Called on the main thread; the listener hears onStart at once, and once every image is done
     * onEnd, then onUploaded with all keys or onFailed when any image failed. Cancelling the
     * returned tasks silences the listener.
     */
    public static List<OSSAsyncTask> upload(List<ImageInfo> images, final ImageUploadListener listener) {
        Context context = KeyboardUtils.getContext();
        String bucket = setting(context, "quatevik.oss.bucket", R.string.oss_bucket);
        OSS oss = client(context);
        // The batch is created before any request is queued, so each callback finds its counter
        // already set to the image count.
        final Batch batch = new Batch(images.size(), listener);
        List<OSSAsyncTask> tasks = new ArrayList<>();
        listener.onStart();
        // The day is taken once per call, so all images of one call share the same folder even
        // across midnight.
        String day = DateUtil.format(System.currentTimeMillis(), "yyyyMMdd");
        for (int i = 0; i < images.size(); i++) {
            ImageInfo image = images.get(i);
            String path = image.getPath();
            ObjectMetadata metadata = new ObjectMetadata();
            if (!TextUtils.isEmpty(image.getMimeType())) {
                metadata.setContentType(image.getMimeType());
            }
            // The extension is kept only if the last dot comes after the last slash. /sdcard/p.jpg
            // gives .jpg, while /sdcard/a.b/photo and a path without a dot give none.
            int dot = path.lastIndexOf('.');
            batch.keys[i] = "app/" + day + "/" + UUID.randomUUID() + (dot > path.lastIndexOf('/') ? path.substring(dot) : "");
            tasks.add(oss.asyncPutObject(new PutObjectRequest(bucket, batch.keys[i], path, metadata),
                    new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            batch.done(false, false);
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            LogUtil.log("ImageUpload", "upload failed: " + request.getObjectKey() + " "
                                    + (clientException != null ? clientException : serviceException));
                            // A client-side cancel marks the batch canceled; a service error only
                            // marks it failed.
                            batch.done(true, clientException != null && Boolean.TRUE.equals(clientException.isCanceledException()));
                        }
                    }));
        }
        // With no images no callback will ever come, so the batch is finished directly and
        // onUploaded gets an empty array.
        if (images.isEmpty()) {
            batch.finish();
        }
        return tasks;
    }

    private static synchronized OSS client(Context context) {
        String endpoint = setting(context, "quatevik.oss.endpoint", R.string.oss_endpoint);
        String stsUrl = setting(context, "quatevik.oss.sts.url", R.string.oss_sts_url);
        // This compares one joined string of both settings, so changing either one yields a new
        // client for later calls.
        if (client == null || !(endpoint + " " + stsUrl).equals(clientSetting)) {
            client = new OSSClient(context.getApplicationContext(), endpoint, new OSSAuthCredentialsProvider(stsUrl));
            clientSetting = endpoint + " " + stsUrl;
        }
        return client;
    }

    private static String setting(Context context, String property, int resource) {
        String value = System.getProperty(property);
        // A system property that is set but empty counts as unset and falls back to the resource.
        return value != null && !value.isEmpty() ? value : context.getString(resource);
    }

    /** The state of one upload call; the SDK calls back on its own threads. */
    private static final class Batch {
        final String[] keys;
        final ImageUploadListener listener;
        int pending;
        boolean failed;
        boolean canceled;

        Batch(int count, ImageUploadListener listener) {
            keys = new String[count];
            pending = count;
            this.listener = listener;
        }

        /**
         * Synchronized so that concurrent completions each decrement pending exactly once. The |=
         * means a flag, once set, stays set.
         */
        synchronized void done(boolean failed, boolean canceled) {
            this.failed |= failed;
            this.canceled |= canceled;
            // Finishing waits for the last completion, so one failure does not end the batch
            // early. Once any upload was canceled, finish is never called.
            if (--pending == 0 && !this.canceled) {
                finish();
            }
        }

        void finish() {
            // Posting to the main looper puts the listener calls on the main thread, whatever
            // thread the last callback ran on.
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onEnd();
                if (failed) {
                    listener.onFailed();
                } else {
                    listener.onUploaded(keys);
                }
            });
        }
    }
}
