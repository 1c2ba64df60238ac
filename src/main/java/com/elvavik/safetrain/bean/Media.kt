/*
 * Holds one media file's details and viewing progress; @Parcelize makes it Parcelable for passing
 * in Android Intents and Bundles.
 */
package com.elvavik.safetrain.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Media(
    var contentType: Int = 1,
    var fileName: String? = "",
    var mediaId: String? = "",
    var url: String? = "",
    var duration: Long? = 0,
    var status: Int? = 0,
    var rateProgress: Int? = 0, // 记录看视频的进度
    var totalDuration: Long? = 0) : Parcelable
