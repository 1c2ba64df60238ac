package com.quatevik.ui.personwork.bean

/**
 * Data sent to complete an approval step. analType and ticketType default to 0, which matches none
 * of the listed codes, so callers must set them explicitly.
 */
data class CompleteAnalBean(
    var actionCode: String? = "", //审批节点(动作id)
    var analType: Int? = 0, //审批类型：1-超风险分析 2-进入后工作安全分析 3-作业前分析
    var nextExeUsers: List<NextExeUser>? = emptyList(), //下一步执行人
    var rejectReason: String? = "", //审核拒绝原因
    var ticketType: Int? = 0, //票证类型：1-动火 2-受限空间 3-高处 4-临时用电 5-开挖 6-盲板抽堵   7-吊装 8-断路 9-能量隔离 10-手工验票
    var userId: String? = "", //当前登录人USERID
    var userName: String? = "", //当前登录人名字
    var userSignImg: String? = "", //签名图片
    var workflowId: String? = "" //流程id
)
