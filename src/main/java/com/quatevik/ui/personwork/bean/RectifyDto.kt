/*
 * Holds one department's rates as text and its report count, all nullable.
 */
package com.quatevik.ui.personwork.bean

data class RectifyDto(
    val departmentName: String? = "",
    val finishRate: String? = "",
    val reportRate: String? = "",
    val reportTotal: Int? = 0
)
