package com.quatevik.ui.personwork.bean

/**
 * Every field has a default, so the no-argument constructor works; supervisionStatus alone
 * defaults to 2, and isDraft and revoked cannot be null.
 */
data class ApplyingTicketBean(
        var applyStatus: Int? = 0, //申请状态
        var applyTime: String? = "", //申请时间
        var categoryCode: Int? = 0, //票证类型
        var categoryName: String? = "", //票证类型名称
        var procStatus: Int? = 0, //流程状态
        var todoInt: Int? = 0, //是否待处理
        var supervisionStatus: Int? = 2,
        var id: String? = "", //票证id
        var workflowId: String? = "", //流程id
        var serialNumber: String? = "", //申请编号
        var applyUnit: String? = "", //作业单位
        var workStartTime: String? = "", //开始作业日期
        var applyUserName: String? = "", //申请人
        var workEndTime: String? = "", //结束作业日期
        var isDraft: Boolean = false,//是否是草稿
        var revoked: Int = 0,
)
