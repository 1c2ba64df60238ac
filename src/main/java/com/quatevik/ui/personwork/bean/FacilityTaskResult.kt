/*
 * Describes one facility task's testing result; @Parcelize generates the Parcelable code, so it
 * can travel in an Intent or Bundle.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import com.quatevik.ui.taskcenter.bean.MedioInfoBean
import kotlinx.android.parcel.Parcelize

/**
 * Only medias lacks a default, so every constructor call must pass it, even as null.
 */
@Parcelize
data class FacilityTaskResult(
        val companyId: String? = "",
        val facilityId: String? = "",
        val status: Int? = 1,
        val taskId: String? = "",
        val taskName: String? = "",
        val testingDate: String? = "",
        val testingInstitution: String? = "",
        val createName: String = "",
        val medias: List<MedioInfoBean>?
) : Parcelable
