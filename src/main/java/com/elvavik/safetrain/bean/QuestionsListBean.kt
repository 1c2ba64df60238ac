/*
 * Carries one exam paper with its items, logs, question banks and scores as a mutable data class.
 */
package com.elvavik.safetrain.bean

/**
 * Scores are strings defaulting to "0".
 */
data class QuestionsListBean(
    var companyId: String?="",
    var id: String = "",
    var items: List<AnswerItem> = emptyList(),
    var logs: List<Log>? = emptyList(),
    var paperDuration: Int? = 0,
    var paperFullScore: String = "0",
    var paperId: String = "",
    var paperPassScore: String = "0",
    var paperTitle: String? = "",
    var questionBanks: List<QuestionBank> = ArrayList(),
    var status: Int? = 0,
    var totalScore: String = "0",
    var userId: String?=""
)
