/*
 * Parcelable reference to a related ticket; @Parcelize generates the parcel code from the three
 * constructor properties.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class RelatedTickets(
    var ticketId: String? = "",
    var ticketSn: String? = "",
    var ticketType: String? = ""
) : Parcelable
