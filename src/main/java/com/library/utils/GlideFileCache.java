/*
 * Image source loader that fetches an image file through Glide, copies it into a "TransGlide"
 * folder under the app cache directory and reports to a callback kept per URL. loadSource stores
 * the callback in a map keyed by URL; the Glide listener later delivers 1 with the file on success
 * or 0 with null on failure, then removes the entry. getImageFile and getCacheDir read that same
 * folder, which loadSource's copy step fills.
 */
package com.library.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class GlideFileCache implements com.hitomi.tilibrary.loader.ImageLoader {

    private Context context;
    private Map<String, com.hitomi.tilibrary.loader.ImageLoader.SourceCallback> callbacks;

    private GlideFileCache(Context context) {
        this.context = context;
        this.callbacks = new HashMap<>();
    }

    /**
     * Last '/'-separated segment, e.g. "a/b/c.jpg" gives "c.jpg"; a URL without '/' is used whole,
     * and any query string stays in the name.
     */
    private String getFileName(String url) {
        String[] split = url.split("/");
        return split[split.length - 1];
    }

    private static void copyFile(File src, File dest) {
        // Copying into a ".tmp" sibling and then renaming means dest never holds a half-written
        // file; on a read or write error, or a failed rename, the temp file is deleted and dest is
        // left as it was.
        File tmp = new File(dest.getPath() + ".tmp");
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1)
                out.write(buf, 0, n);
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(dest))
            tmp.delete();
    }

    public static GlideFileCache create(Context context) {
        return new GlideFileCache(context);
    }

    @Override
    public void loadSource(final String url, final com.hitomi.tilibrary.loader.ImageLoader.SourceCallback callback) {
        callbacks.put(url, callback);
        if (callback != null)
            callback.onStart();
        Glide.with(context).download(url).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                // The failure path looks the callback up in the map, so a later loadSource for the
                // same URL decides which callback hears it, while the success path uses the
                // captured callback.
                com.hitomi.tilibrary.loader.ImageLoader.SourceCallback callback = callbacks.get(url);
                if (callback != null)
                    callback.onDelivered(0, null);
                callbacks.remove(url);
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                copyFile(resource, new File(getCacheDir(), getFileName(url)));
                if (callback != null)
                    callback.onDelivered(1, resource);
                callbacks.remove(url);
                return false;
            }
        }).preload();
    }

    @Override
    public File getImageFile(String url) {
        File file = new File(getCacheDir(), getFileName(url));
        if (!file.exists())
            return null;
        return file;
    }

    @Override
    public File getCacheDir() {
        File file = new File(context.getCacheDir(), "TransGlide");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
