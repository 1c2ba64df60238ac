/*
 * Holds one step's content together with the sureUserId, sureUserName, sureUserSignImg and
 * sureTime fields, plus a checked flag that defaults to true.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Step(
    var beSure: Int? = -1,
    var stepContent: String? = "",
    var sureUserId: String? = "0",
    var sureUserName: String? = "",
    var sureUserSignImg: String? = "",
    var sureTime: String? = "",
    var id: String? = "0",
    var checked: Boolean = true,
    var addendum: Int? = 0
) : Parcelable
