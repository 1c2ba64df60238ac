/*
 * Carries one notification record as a Parcelable data class, so it can be passed in an Intent or
 * Bundle.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RiskNotificationItem(
    var categoryCode: Int? = 0,
    var categoryName: String? = "",
    var companyId: String? = "",
    var createName: String? = "",
    var createTime: String? = "",
    var emergency: String? = "",
    var id: String? = "",
    var jobEnv: String? = "",
    var jobPlan: String? = "",
    var jobRisk: String? = "",
    var otherNote: String? = "",
    var preventive: String? = "",
    var title: String? = "",
    var trainingStatus: String? = "",
    var updateTime: String? = ""
) : Parcelable
