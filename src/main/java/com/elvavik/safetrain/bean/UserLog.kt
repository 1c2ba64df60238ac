/*
 * Data class for one user's paper attempt: ids, start and end times, duration, scores and status.
 */
package com.elvavik.safetrain.bean

/**
 * Scores are held as strings defaulting to "0"; every field has a default.
 */
data class UserLog(
    var companyId: String? = "",
    var endTime: String? = "",
    var id: String? = "",
    var paperDuration: Int? = 0,
    var paperFullScore: String? = "0",
    var paperId: Long? = 0,
    var paperPassScore: String? = "0",
    var startTime: String? = "",
    var status: Int? = 0,
    var totalScore: String? = "0",
    var userId: String? = "",
    var userPaperId: String? = ""
)
