/*
 * Data class for one user's training record: ids, durations, hours, status and per-media entries.
 */
package com.elvavik.safetrain.bean

/**
 * Every parameter has a default, so it can be built with no arguments; only contentType is
 * non-null.
 */
data class TrainingDocumentListBean(
    var companyId: Long? = 0,
    var duration: Long? = 0,
    var finishHours: Long? = 0,
    var id: String? = "",
    var mediaRates: MutableList<Media>? = mutableListOf(),
    var status: Int? = 1,
    var totalDuration: Long? = 0,
    var totalHours: Long? = 0,
    var trainingContentId: Long? = 0,
    var trainingManagerId: Long? = 0,
    var userId: Long? = 0,
    var userMame: String? = "",
    var trainingContent: String? = "",
    var contentType: Int= 1
)
