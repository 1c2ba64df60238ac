package com.quatevik.ui.personwork.bean

/**
 * 物联设备监测
 */
data class IotListBean(
    val bindStatus: Int?=0,
    val mpcId: String?="",
    val nodeId: String?="",
    val companyId: String?="",
    val id: String?="",
    val limitedSpaceId: String?="",
    val limitedSpaceTitle: String?="",
    val name: String?="",
    var healthStatus: Int?=1,
    val pubTopic: String?=""
)
