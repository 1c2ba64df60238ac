/*
 * Carries a shorter record with some of the same id, time, user and score fields as
 * ExamResultBean, each one nullable with a default.
 */
package com.elvavik.safetrain.bean

/**
 * totalScore defaults to "0" but, unlike the one in ExamResultBean, may be null.
 */
data class Log(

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
         * 开始时间
         */
        var startTime: String? = "",



        /**
         * 分数
         */
        var totalScore: String? = "0",



        /**
         * 用户id
         */
        var userId: String? = "",

        /**
         * 考试id
         */
        var userPaperId: String? = ""

)
