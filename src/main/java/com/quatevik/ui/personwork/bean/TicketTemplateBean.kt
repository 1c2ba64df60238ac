/*
 * Holds a list of TicketTemplateItem with nextPageToken and total, defaulting to an empty list, an
 * empty string and 0.
 */
package com.quatevik.ui.personwork.bean

data class TicketTemplateBean(
    var items: List<TicketTemplateItem>? = emptyList(),
    var nextPageToken: String? = "",
    var total: Int? = 0
)
