/*
 * Stand-in for Transferee (com.github.Hitomis.transferee, not served by any registry here): the
 * loader the image viewer fetches its images through.
 */
package com.hitomi.tilibrary.loader;

import java.io.File;

public interface ImageLoader {
    /** Fetches the image at imageUrl into a file and hands it to the callback. */
    void loadSource(String imageUrl, SourceCallback callback);

    /** The cached file of imageUrl, or null when it is not cached. */
    File getImageFile(String imageUrl);

    File getCacheDir();

    interface SourceCallback {
        void onStart();

        /** status: 1 when the file was fetched, 0 when fetching failed (source is then null). */
        void onDelivered(int status, File source);
    }
}
