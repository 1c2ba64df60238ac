/*
 * Holds a list of MissCheckListItem entries with a next-page token and total, all nullable.
 */
package com.quatevik.ui.personwork.bean

data class MissCheckListBean(
    val items: List<MissCheckListItem>? = listOf(),
    val nextPageToken: String? = "",
    val total: Int? = 0
)
