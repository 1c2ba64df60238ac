/*
 * Holds one record's department, owner, task, risk and timing fields as an immutable value that
 * can travel between Android components.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel writing and reading code from the constructor properties.
 */
@Parcelize
data class RecordDto(
    val departmentId: String? = "",
    val departmentName: String? = "",
    val finishTime: String? = "",
    val frequencyName: String? = "",
    val riskPart: String? = "",
    val createTime: String? = "",
    val dangerSource: String? = "",
    val dangerSourceName: String? = "",
    val endTime: String? = "",
    val ownerId: String? = "",
    val ownerName: String? = "",
    val riskLevel: Int? = 0,
    val riskLevelName: String? = "",
    val taskName: String? = ""
) : Parcelable
