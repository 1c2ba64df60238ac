/*
 * Holds one page of notification items, a next-page token and a total count.
 */
package com.quatevik.ui.personwork.bean

data class RiskNotificationListBean(
    var items: List<RiskNotificationItem> = listOf(),
    var nextPageToken: String? = "",
    var total: Int? = 0
)
