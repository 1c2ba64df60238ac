/*
 * Per-department hazard task, overdue and user counts, with the completion rate kept as a String.
 */
package com.quatevik.bean

data class MajorHazardStatisticsDto(
    val companyId: String? = "",
    val completeRate: String? = "",
    val departmentId: String? = "",
    val departmentName: String? = "",
    val overdueTotal: Int? = 0,
    val taskTotal: Int? = 0,
    val userTotal: Int? = 0
)
