/*
 * Holds one page of space plan items, with a paging token and a total.
 */
package com.quatevik.ui.personwork.bean

data class SpacePlanListBean(
    var items: List<SpacePlanItem>? = emptyList(),
    var nextPageToken: String? = "",
    var total: Int? = 0
)
