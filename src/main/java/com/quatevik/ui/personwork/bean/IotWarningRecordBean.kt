package com.quatevik.ui.personwork.bean

/**
 * 物联报警
 */
data class IotWarningRecordBean(
    val alarmContent: String? = "",
    val co: String? = "",
    val companyId: String? = "",
    val createTime: String? = "",
    val gas: String? = "",
    val hs: String? = "",
    val humid: String? = "",
    val id: String? = "",
    val iotFacilityId: String? = "",
    val limitSpaceId: String? = "",
    val limitSpaceTitle: String? = "",
    val oxygen: String? = "",
    val temp: String? = "",
    val updateTime: String? = ""
)
