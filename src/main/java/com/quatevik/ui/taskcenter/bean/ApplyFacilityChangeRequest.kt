/*
 * Carries the fields of a facility change (rectification) request: company, category, department,
 * level, deadline, reason, measures, remark and applicant. Every field is mutable and nullable,
 * and defaults to an empty string.
 */
package com.quatevik.ui.taskcenter.bean

data class ApplyFacilityChangeRequest(
    var companyId: String? = "",
    var categoryId: String? = "",
    var categoryName: String? = "",
    var changeName: String? = "",
    var departmentId: String? = "", //部门id
    var departmentName: String? = "",  //部门
    var changeLevel: String? = "",
    var changeDeadline: String? = "",  //整改时限
    var changeReason: String? = "",
    var changeContent: String? = "",  //申请整改措施
    var isNotPassRemark: String? = "",     //驳回/审批原因
    var userId: String? = "",
    var userName: String? = ""             //申请人
)
