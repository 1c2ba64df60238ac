/*
 * Holds one alarm record as a BaseNode, so it can sit in the library's node-based tree list;
 * nullable string fields default to empty.
 */
package com.quatevik.ui.personwork.bean

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * childNode has no default, so each caller must pass it, possibly null for a leaf; data-class
 * equality includes it.
 */
data class WarningRecordBean(
    val alarmArea: String? = "",
    val alarmAreaName: String? = "",
    val alarmContent: String? = "",
    val alarmEndTime: String? = "",
    val alarmEquipment: String? = "",
    val alarmEquipmentIp: String? = "",
    val alarmEquipmentModel: String? = "",
    val alarmSensorId: String? = "",
    val alarmStartTime: String? = "",
    val appId: String? = "",
    val appSecret: String? = "",
    val companyId: String? = "",
    val createTime: String? = "",
    val imgUrl: String? = "",
    val status: Int?=0,
    val updateTime: String? = "",
    override val childNode: MutableList<BaseNode>?
):BaseNode()
