/*
 * Mutable data holder for a review request, grouping review points, next executing users, risk
 * precautions and signing-user details.
 */
package com.quatevik.ui.personwork.bean

/**
 * Every property is nullable with an empty or zero default, so a no-argument instance can be
 * created.
 */
data class ReviewQuestBean(
    var actionCode: String? = "",
    var nextExeUsers: List<NextExeUser>? = emptyList(),
    var reviews: List<ReviewPointBean>? = emptyList(),
    var ticketType: Int? = 0,
    var workflowId: String? = "",
    var rejectReason: String? = "",
    var userSignImg: String? = "",
    var userId: String? = "",
    var userName: String? = "",
    var riskPrevs: List<SafetyPrecautionsBean>? = emptyList()
)
