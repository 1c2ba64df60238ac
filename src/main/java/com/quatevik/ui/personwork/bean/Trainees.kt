/*
 * A Parcelable pair of id and sign image string, implemented through Parcelize.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Trainees(
    var id: String? = "0",
    var userSignImg: String? = ""
) :Parcelable
