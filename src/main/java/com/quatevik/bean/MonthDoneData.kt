/*
 * Same three nullable string fields as MonthData, kept as its own distinct type.
 */
package com.quatevik.bean

data class MonthDoneData(
    val count: String?,
    val item: String?,
    val month: String?
)
