/*
 * Holds one submitted exam paper, its timing and scores, and every question with its options and
 * answers.
 */
package com.elvavik.safetrain.bean

/**
 * All parameters have defaults, so Kotlin also generates a no-argument constructor.
 */
data class SubmittedPaper(
    var examEndTime: String? = "",
    var examStartTime: String? = "",
    var id: String? = "",
    var paperDuration: Int? = 0,
    var paperFullScore: String? = "",
    var paperId: String? = "",
    var paperPassScore: String? = "",
    var paperTitle: String? = "",
    var questions: List<Question> = listOf(),
    var status: Int? = 0,
    var totalScore: String? = ""
) {
    /**
     * Per-question entry; options a to e, with rightAnswer stored beside userAnswer.
     */
    data class Question(
        var a: String? = "",
        var b: String? = "",
        var c: String? = "",
        var companyId: Long? = 0,
        var d: String? = "",
        var e: String? = "",
        var id: Long? = 0,
        var paperId: Long? = 0,
        var parsing: String? = "",
        var questionType: Int? = 0,
        var rightAnswer: String? = "",
        var score: String? = "",
        var title: String? = "",
        var userAnswer: String? = ""
    )
}
