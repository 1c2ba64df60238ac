/*
 * Holds one entry's company, department, owner, risk and time fields as nullable strings
 * defaulting to empty.
 */
package com.quatevik.ui.personwork.bean

data class MissCheckListItem(
    val companyId: String? = "",
    val departmentName: String? = "",
    val endTime: String? = "",
    val identifyPart: String? = "",
    val ownerName: String? = "",
    val riskId: String? = "",
    val startTime: String? = ""
)
