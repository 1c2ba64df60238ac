/*
 * Mutable data class for one risk point: company, department and position identifiers, task counts
 * and a checked flag, all defaulted so it builds with no arguments.
 */
package com.quatevik.ui.personwork.bean

data class RiskPointBean(
    var companyId: String? ="",
    var departmentId: String? = "",
    var departmentName: String? = "",
    var id: String? = "",
    var identifyPart: String = "",
    var positionManagementId: String? = "",
    var positionName: String = "",
    var riskId: String? = "",
    var ownerTaskCount: Int = 0,//今日任务
    var allTaskCount: Int = 0,//累计任务
    var checked: Boolean =false
)
