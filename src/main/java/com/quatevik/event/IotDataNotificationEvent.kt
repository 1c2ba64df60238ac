package com.quatevik.event

/**
 * Description: <物联网数据通知栏数据刷新><br>
 */
data class IotDataNotificationEvent(
        var iotStatus: Int? = 1,
        var num1: String? = "",
)
