/*
 * Holds one selectable user that can be passed between Android components as a Parcelable.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NextExeUser(
    var userId: String? = "",
    var userName: String? = "",
    var  userAvator: String? ="",
    var isChecked: Boolean = false
) : Parcelable
