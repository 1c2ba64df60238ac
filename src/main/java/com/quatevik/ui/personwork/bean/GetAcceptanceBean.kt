/*
 * Holds one acceptance record: its status and time, the accepting user and signature image, the
 * job category, the company and workflow IDs, and live photos.
 */
package com.quatevik.ui.personwork.bean

import com.quatevik.bean.MediaInfo

/**
 * Omitted arguments default to 0, to empty strings or to an empty list. Only liveImages is both
 * non-null and a var.
 */
data class GetAcceptanceBean(
    val acceptStatus: Int? = 0,//是否验收
    val acceptTime: String? = "",//验收时间
    val acceptUserId: String? = "",//验收人
    val acceptUserName: String? = "",//验收人名字
    val acceptUserSignImg: String? = "",//验收人签名照片地址
    val categoryCode: Int? = 0,//作业类别编号
    val categoryName: String? = "",//作业类别名
    val companyId: String? = "",//公司ID
    val id: String? = "",
    val workflowId: String? = "",//工作流id
    var liveImages: List<MediaInfo> = arrayListOf()
)
