/*
 * Per-department totals, where rate is a String and is not computed here from finishTotal and
 * total.
 */
package com.quatevik.ui.personwork.bean

data class TopDto(
    val departmentId: String? = "",
    val departmentName: String? = "",
    val finishTotal: Int? = 0,
    val rate: String? = "",
    val total: Int? = 0,
    val count: Int? = 0
)
