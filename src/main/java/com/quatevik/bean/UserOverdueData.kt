/*
 * Holds six nullable strings, the overdue number kept as text.
 */
package com.quatevik.bean

data class UserOverdueData(
    val companyId: String?,
    val departmentId: String?,
    val departmentName: String?,
    val overdueNum: String?,
    val ownerId: String?,
    val ownerName: String?
)
