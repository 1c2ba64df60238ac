package com.elvavik.safetrain.bean

// 经理

data class Manager (
    var companyId: String? = "",
    var id: String? = "",
    var online: Int? = 0,
    var questionBankId: Long? = 0,
    var retestScore: String? = "",
    var score: String? = "0",
    var managerStatus: Int? = 0,
    var status: Int? = 0,
    var trainingEndTime: String? = "",
    var trainingHours: Long? = 0,
    var trainingLocation: String? = "",
    var trainingName: String? = "",
    var trainingStartTime: String? = "",
    var trainingType: String? = "",
    var prevUserPaperId: String? = "",
    var userPaperId: Long? = 0,
    var isTest: Int? = 1
)
