package com.elvavik.safetrain.event

//考试跳转
data class SetExamResultEvent(
    var score: String = "0",    //成绩
    var status: Int = 0, //考试结果
    var examUseTime: String = ""    //考试耗时
)
