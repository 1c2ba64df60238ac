/*
 * Carries one exam result record; every property has a default, so an instance can be built with
 * no arguments and filled in later.
 */
package com.elvavik.safetrain.bean

/**
 * The score fields and examStatus are non-null strings defaulting to "0", so numeric comparison of
 * them needs parsing but no null check.
 */
data class ExamResultBean(

        /**
         * 公司id
         */
        var companyId: String? = "",

        /**
         * 结束时间
         */
        var endTime: String? = "",

        /**
         * 主键id
         */
        var id: String? = "",

        /**
         * 考试时长
         */
        var paperDuration: Int? = 0,

        /**
         * 试卷总分
         */
        var paperFullScore : String ="0",

        /**
         * 试卷id
         */
        var paperId: Long? = 0,

        /**
         * 试卷及格分
         */
        var paperPassScore : String= "0",

        /**
         * 开始时间
         */
        var startTime: String? = "",

        /**
         * 答题状态
         */
        var status: Int = 0,

        /**
         * 考试是否及格
         */
        var examStatus: String = "0",

        /**
         * 总得分
         */
        var totalScore: String = "0",

        /**
         * 用户id
         */
        var userId: String? = "",

        /**
         * 考试id
         */
        var userPaperId: String? = ""

)
