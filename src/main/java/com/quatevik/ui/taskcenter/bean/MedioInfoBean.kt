/*
 * Holds one file attachment's metadata, with defaults so partial data still builds.
 */
package com.quatevik.ui.taskcenter.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcel code is generated from the constructor properties.
 */
@Parcelize
data class MedioInfoBean(

    // oss路径
    val ossPath: String? = null,

    // 文件名
    val fileName: String? = null,

    // 文件类型 example image
    val contentType: String? = null,

    // 文件大小
    val fileLength: Long = 0,

    // 文件url
    val url: String? = null
) : Parcelable
