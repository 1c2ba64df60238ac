/*
 * Holds one question's answer record; isFinished has no default, so every constructor call must
 * supply it.
 */
package com.elvavik.safetrain.bean

data class AnswerItem(

    var id: String? = "",
    var questionId: String? = "",
    var questionType: String? = "",
    var rightAnswer: String? = "",
    var score: String = "0",
    var userAnswer: String? = "",
    var userPaperId: String? = "",
    var isFinished:Boolean,
    var position:Int=0

)
