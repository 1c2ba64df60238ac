/*
 * Mutable data class carrying a workflow step's action code, reject reason, signers, next
 * executors and signer identity; every property defaults to empty or zero.
 */
package com.quatevik.ui.personwork.bean

data class RegisterSIgnBean(
        var actionCode: String? = "",
        var nextExeUsers: List<NextExeUser>? = emptyList(),
        var rejectReason: String? = "",
        var signs: List<Trainees>? = emptyList(),
        var ticketType: Int? = 0,
        var userId: String? = "",
        var userName: String? = "",
        var sureUserSignImg:String?="",
        var workflowId:String?=""
)
