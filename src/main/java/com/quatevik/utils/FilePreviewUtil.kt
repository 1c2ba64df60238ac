/*
 * Routes a file opened from a Flutter page, by its extension, to the image preview or the document
 * screen.
 */
package com.quatevik.utils

import android.app.Activity
import android.content.Intent
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.library.ui.ShowDocumentActivity

class FilePreviewUtil {
    companion object {
        /**
         * Opens a file a Flutter page asked for: an image in the image preview, any other file in
         * ShowDocumentActivity, whose result comes back under the route's request code.
         */
        fun previewFile(activity: Activity, url: String, fileName: String, options: FlutterBoostRouteOptions) {
            // The extension is what follows the last dot, lower-cased. "a/B.PNG" gives "png" and
            // opens as an image. A URL without a dot gives the whole URL, and "x.jpg?v=1" gives
            // "jpg?v=1"; both open as documents.
            when (url.substring(url.lastIndexOf(".") + 1).lowercase()) {
                "jpg", "png", "jpeg", "gif" -> ImagePreviewUtil.showSingleImage(activity, url)
                else -> activity.startActivityForResult(
                    Intent(activity, ShowDocumentActivity::class.java)
                        .putExtra("fileUrl", url)
                        .putExtra("fileName", fileName),
                    options.requestCode()
                )
            }
        }
    }
}
