/*
 * Tells whether a bare file suffix names a video by lowercasing it in the root locale and looking
 * it up in a fixed set.
 */
package com.elvavik.safetrain.util

import java.util.Locale

object VideoUtil {
    private val VIDEO_SUFFIXES = setOf(
        "mp4", "m4v", "3gp", "3gpp", "avi", "mov", "wmv", "flv", "f4v",
        "mkv", "webm", "ts", "mpg", "mpeg", "rm", "rmvb", "asf"
    )

    /** Whether a file suffix (without the dot, any case) names a video. */
    @JvmStatic
    fun isVideo(suffix: String?): Boolean =
        suffix != null && suffix.lowercase(Locale.ROOT) in VIDEO_SUFFIXES
}
