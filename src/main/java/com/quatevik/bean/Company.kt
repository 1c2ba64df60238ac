/*
 * Holds a company's id and name, Parcelable so it can travel in an Intent or Bundle.
 */
package com.quatevik.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Company(
    val id: String? = "",
    val name: String? = ""
) : Parcelable
