/*
 * Groups the fields of one work permit authorization step in a single data class: user,
 * department, next executing users, reject reason and signature images.
 */
package com.quatevik.ui.personwork.bean

/**
 * Every property is a nullable var with a non-null default (empty strings, an empty list,
 * ticketType 0), so the class can be built with no arguments.
 */
data class WorkPermitAuthDoneBean(
    var actionCode: String? = "",
    var departmentId: String? = "",
    var departmentName: String? = "",
    var nextExeUsers: List<NextExeUser>? = emptyList(),
    var rejectReason: String? = "",
    var ticketType: Int? = 0,
    var userId: String? = "",
    var userName: String? = "",
    var userSignImg: String? = "",
    var authUserSignImg: String? = "",
    var authUserName: String? = "",
    var bizDepartmentName: String? = "",
    var workflowId: String? = ""
)
