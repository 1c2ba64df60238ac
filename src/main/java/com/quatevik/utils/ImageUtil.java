/*
 * Turns stored signature keys into loadable URLs and loads them into an ImageView.
 */
package com.quatevik.utils;

import android.content.Context;
import android.widget.ImageView;

import com.library.utils.ImageLoader;
import com.quatevik.R;

/**
 * Hand-written signature images: stored values are file keys ("app/...") on the file host.
 */
public class ImageUtil {
    /** A stored file key as the URL that shows it; full URLs stay as they are. */
    public static String transformUrl2(String url) {
        // Only values starting with "app/" or "wsc" get the host prefix; null and every other
        // value come back unchanged.
        if (url != null && (url.startsWith("app/") || url.startsWith("wsc"))) {
            return "https://files.example/" + url;
        }
        return url;
    }

    /** Shows a signature image, with the default signature placeholder until it loads. */
    public static void setSign(Context context, String url, ImageView imageView) {
        // If there is nothing to show or nowhere to show it, the view is left as it was, without
        // the placeholder.
        if (url == null || imageView == null) {
            return;
        }
        ImageLoader.loadImage(context, transformUrl2(url), R.drawable.img_def_sign, imageView);
    }
}
