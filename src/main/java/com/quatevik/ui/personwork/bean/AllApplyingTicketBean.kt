/*
 * One page of applying tickets, with a next-page token and a total count.
 */
package com.quatevik.ui.personwork.bean

data class AllApplyingTicketBean(
    var items: List<ApplyingTicketBean> = emptyList(),
    var nextPageToken: String? = "",
    var total: Int? = 0
)
