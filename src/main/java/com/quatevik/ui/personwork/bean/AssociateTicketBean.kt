/*
 * Holds one page of ticket items, with a token for fetching the next page and a total count;
 * @Parcelize lets it travel in a Bundle.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AssociateTicketBean(
        var items: List<AssociateTicketBeanItem> = emptyList(),
          var nextPageToken: String? = "",
        var total: Int? = 0
): Parcelable
