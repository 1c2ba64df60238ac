/*
 * Holds one space plan record, with every field a nullable string that defaults to empty.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel code from these constructor properties.
 */
@Parcelize
data class SpacePlanItem(
    var approver: String? = "",
    var createTime: String? = "",
    var guarder: String? = "",
    var id: String? = "",
    var limitSpaceId: String? = "",
    var limitSpaceTitle: String? = "",
    var `operator`: String? = "",
    var planName: String? = "",
    var updateTime: String? = ""
) : Parcelable
