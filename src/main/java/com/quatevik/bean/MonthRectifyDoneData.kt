/*
 * Fourth type with the MonthData shape; equality compares count, item and month.
 */
package com.quatevik.bean

data class MonthRectifyDoneData(
    val count: String?,
    val item: String?,
    val month: String?
)
