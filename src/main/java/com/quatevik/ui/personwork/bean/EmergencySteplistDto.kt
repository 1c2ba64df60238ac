/*
 * Describes one emergency step record; every field is nullable, defaulting to empty or zero.
 */
package com.quatevik.ui.personwork.bean

data class EmergencySteplistDto(
    val id: String? = "",
    val positionManagementId: String? ="",
    val stepDesc: String? ="",
    val stepList: List<String>? = emptyList(),
    val stepName: String? = "",
    val type: Int? = 0
)
