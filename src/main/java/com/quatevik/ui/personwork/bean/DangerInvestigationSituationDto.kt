/*
 * Holds investigation totals and a text rate, each nullable with empty or zero defaults.
 */
package com.quatevik.ui.personwork.bean

data class DangerInvestigationSituationDto(
    val finishTotal: Int? = 0,
    val inspectionTotal: Int? = 0,
    val rate: String? = "",
    val total: Int? = 0
)
