/*
 * Holds a workflow action with next users, precaution list, reject reason and signer details;
 * every property is mutable, nullable and defaults to empty or zero.
 */
package com.quatevik.ui.personwork.bean

data class DangerMeasureRequestBean(
    var actionCode: String? = "",
    var nextExeUsers: List<NextExeUser>? = listOf(),
    var rejectReason: String? = "",
    var riskPrevs: List<SafetyPrecautionsBean>? = listOf(),
    var ticketType: Int? = 0,
    var userId: String? = "",
    var userName: String? = "",
    var userSignImg: String? = "",
    var workflowId: String? = ""
)
