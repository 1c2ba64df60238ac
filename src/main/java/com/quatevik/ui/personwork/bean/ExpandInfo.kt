/*
 * Parcelable record of hoisting details; @Parcelize generates the parceling code, and id defaults
 * to "0" while the other fields default to empty strings.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ExpandInfo(
    var hoistingHeight: String? = "",
    var id: String? = "0",
    var liftingWeight: String? = "",
    var siteDirector: String? = "",
    var toolName: String? = "",
    var riggerSign: String? = ""
) : Parcelable
