/*
 * Gathers one disclosure signing step: its action, the next executors, the trainees, the signer
 * with signature image, and the workflow and inform ids.
 */
package com.quatevik.ui.personwork.bean

data class DisclosuresSignBean(
        var actionCode: String? = "",
        var nextExeUsers: List<NextExeUser>? = listOf(),
        var rejectReason: String? = "",
        var disclosures: List<Trainees>? = listOf(),
        var ticketType: Int? = 0,
        var userId:   String? ="",
        var userName: String? = "",
        var sureUserSignImg: String? = "",
        var workflowId: String? = "",
        var informId: String? = "",
        var informTitle: String? = ""
)
