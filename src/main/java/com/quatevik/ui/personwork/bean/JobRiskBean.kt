/*
 * Holds one risk record whose fields are all nullable and default to empty strings, an empty list
 * or zero.
 */
package com.quatevik.ui.personwork.bean

data class JobRiskBean(
    val checkContextlist: String? = "",
    val checklist: List<Checklist>? = listOf(),
    val existenceRisk: String? = "",
    val id: String? = "",
    val possibleConsequences: String? = "",
    val accidentName: String? = "",
    val riskLevel: Int? = 0,
    val riskName: String? = "",
    val separator: String? = ""
)
