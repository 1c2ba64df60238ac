/*
 * Holds a page of DataX records plus paging counts, with totalCount kept as a String.
 */
package com.quatevik.bean

data class LimitedSpaceBean(
    val code: Int? = 0,
    val `data`: List<DataX>? = listOf(),
    val pageNo: Int? = 0,
    val pageSize: Int? = 0,
    val totalCount: String? = "",
    val totalPage: Int? = 0
)
