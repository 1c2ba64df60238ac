/*
 * Carries safety precautions: the risk factor, the possible accident, the steps, and the current
 * user's confirmation and signature.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The annotation generates the Parcelable code from the constructor properties.
 */
@Parcelize
data class SafetyPrecautionsBean(
    var addendum: Int? = 0,
    var possibleAccident: String? = "",//可能引发的事故
    var riskFactor: String? = "",//风险因素
    var steps: List<Step>? = listOf(),
    var isConfirmed: Int? = 0,        //当前登录用户是否确认签字
    var sureUserSignImg: String? = "" //签字图片
) : Parcelable
