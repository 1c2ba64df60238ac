/*
 * Holds one training record as nullable mutable fields with defaults, so it can be built without
 * arguments.
 */
package com.elvavik.safetrain.bean

/**
 * isTest defaults to 1; the other numeric fields default to 0 and the strings default to empty.
 */
data class SafeTrainListBean(
    var companyId: String? = "",
    var id: String? = "",
    var online: Int? = 0,
    var questionBankId: Long? = 0,
    var retestScore: String? = "",
    var score: String? = "",
    var status: Int? = 0,
    var managerStatus: Int? = 0,

    var trainingEndTime: String? = "",
    var trainingHours: Int? = 0,
    var trainingLocation: String? = "",
    var trainingName: String? = "",
    var trainingStartTime: String? = "",
    var trainingType: String? = "",
    var categoryName: String? = "",
    var isTest: Int? = 1,
)
