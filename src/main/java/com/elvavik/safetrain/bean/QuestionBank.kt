/*
 * Holds one question record in mutable, mostly nullable fields.
 */
package com.elvavik.safetrain.bean

/**
 * Only isFinished lacks a default, so every constructor call must pass it.
 */
data class QuestionBank(
    var a: String? = "",
    var b: String? = "",
    var c: String? = "",
    var companyId: String? = "",
    var d: String? = "",
    var e: String? = "",
    var id: String? = "",
    var paperId: String? = "",
    var parsing: String? = "",
    var questionType: Int? = 0,
    var rightAnswer: String? = "",
    var score: String = "0",
    var title: String? = "",
    var optionsList: List<OptionsListBean>? = null,

    var isFinished: Boolean
)
