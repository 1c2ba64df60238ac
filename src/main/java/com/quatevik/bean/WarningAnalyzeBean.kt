package com.quatevik.bean

/**
 * All fields are nullable strings with string defaults, so counts and rates arrive as text, e.g.
 * "0" or "0.00", and the flags as "false"/"true". A caller must parse them itself and handle null,
 * since the defaults apply only when an argument is omitted.
 */
data class WarningAnalyzeBean(
        val content_a: String? = "false",  // 早点名：false未召开  true已召开
        val content_b: String? = "false",  // 晚点名：同上
        val content_c: String? = "false",  // 每月送学法制或隐患  false/true
        val drill: String? = "0",  // 应急演练次数/年
        val edu: String? = "0", //全员教育/年[次(1)/月、10月全员安全学习日、安全生产月等专题教育]
        val general: String? = "0",//一般隐患数量
        val general2: String? = "0",//一般隐患已整改
        val general2_rate: String? = "0.00",//一般隐患整改率
        val major: String? = "0",//在建重大隐患数量
        val major2: String? = "0",//在建重大隐患已整改
        val major2_rate: String? = "0.00",//在建重大隐患整改率
        val reform: String? = "0",//改造重大隐患数量
        val reforming: String? = "0",//改造重大隐患已整改
        val reforming_rate: String? = "0.00",//改造重大隐患整改率
        val production: String? = "0", //全员安全生产责任制签订/年[1次]
        val safe_production: String? = "0",//安全生产费核算/月[次(1)/月]
        val train_drill: String? = "0",  //应急人员培训演练[次/年]
        val unfinished_facility: String? = "0",  //安全保障措施和安全设施
        val unfinished_safe_work: String? = "0"  //安全作业
)
