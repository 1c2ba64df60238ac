/*
 * Describes one ticket entry by time, category, serial number, id and status code; it also carries
 * two mutable flags, checked and used, both false by default, and is Parcelable.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AssociateTicketBeanItem(
   var applyTime: String? = "",
   var categoryCode: Int = 0,
   var categoryName: String? = "",
   var serialNumber: String? = "",
   var id: String? = "",
   var procStatus: Int = 0,
   var checked:Boolean = false,
   var used :Boolean = false
): Parcelable
