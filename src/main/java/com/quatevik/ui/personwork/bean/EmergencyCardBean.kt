/*
 * Describes one emergency card for a company, department and position, with three contact numbers
 * and a list of steps.
 */
package com.quatevik.ui.personwork.bean

data class EmergencyCardBean(
    val accidentType: String? = "",
    val companyEmergencyTel: String? = "",
    val companyId: String? = "",
    val companyName: String? = "",
    val createTime: String? = "",
    val departmentId: String? = "",
    val departmentName: String? = "",
    val emergencySteplistDtoList: List<EmergencySteplistDto>? = emptyList(),
    val id: String? = "",
    val positionName: String? = "",
    val safetySupervisionGroupTel: String? = "",
    val safetySupervisorTel: String? = "",
    val updateTime: String? = ""
)
