/*
 * Count, item and month as nullable strings, with the same layout as MonthData.
 */
package com.quatevik.bean

data class MonthRectifyData(
    val count: String?,
    val item: String?,
    val month: String?
)
