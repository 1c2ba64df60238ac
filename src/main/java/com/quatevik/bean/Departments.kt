/*
 * Parcelable department tree where each node holds its own child departments and a mutable checked
 * flag.
 */
package com.quatevik.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Departments(
    val id: String? = "",
    val name: String? = "",
    var isChecked: Boolean = false,
    val children: List<Departments>? = arrayListOf()
) : Parcelable
