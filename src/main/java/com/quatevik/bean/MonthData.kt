/*
 * Value holding a count, item and month, all nullable strings; count needs parsing before
 * arithmetic.
 */
package com.quatevik.bean

data class MonthData(
    val count: String?,
    val item: String?,
    val month: String?
)
