package com.quatevik.bean

/**
 * 用户超期统计列表
 */
data class UserOverdueDataBean(
    var items: List<UserOverdueData> = listOf(),
    var nextPageToken: String? = "",
    var total: Int? = 0
)
