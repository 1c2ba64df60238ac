/*
 * Describes an operator's signature and license as a Parcelable entry for multi-item adapter
 * lists.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quatevik.ui.taskcenter.images.ImageInfo
import kotlinx.android.parcel.Parcelize

/**
 * signImageInfo has no default, so every caller must pass it; itemType defaults to 1 and id to
 * "0".
 */
@Parcelize
data class Operators(
    var signImageInfo: ImageInfo?,
    var licenseNumber: String = "",
    override val itemType: Int = 1,
    var userSignImg: String? = "",
    var id: String? = "0",
    var userId: String? = ""
) : MultiItemEntity, Parcelable
