/*
 * Holds one ticket template record as mutable properties and makes it Parcelable so it can be
 * passed in an Intent or Bundle.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TicketTemplateItem(
    var categoryCode: Int? = 0,
    var defaultStatus: Int = 0,
    var workTimePadType: Int = 1,
    var categoryName: String? = "",
    var companyId: String? = "",
    var createBy: String? = "",
    var createName: String? = "",
    var createTime: String? = "",
    var id: String? = "",
    var template: String? = "",
    var title: String? = "",
    var updateTime: String? = ""
) : Parcelable
