/*
 * Holds rectification counts and a text finish rate, each nullable with empty or zero defaults.
 */
package com.quatevik.ui.personwork.bean

data class DangerInvestigationRectifyDto(
    val finishRate: String? = "",
    val finishTotal: Int? = 0,
    val total: Int? = 0
)
