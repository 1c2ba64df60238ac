/*
 * Links one ticket id to a list of related tickets, empty by default.
 */
package com.quatevik.ui.personwork.bean

data class UpdateRelatedTickets(
    var ticketId: String? = "",
    var relatedTickets: List<RelatedTickets>?= ArrayList()
)
