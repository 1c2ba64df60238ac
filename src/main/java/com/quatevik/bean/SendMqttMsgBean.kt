/*
 * Mutable message record: every String field is nullable and starts empty, while the non-null Int
 * type starts at 1.
 */
package com.quatevik.bean

data class SendMqttMsgBean(
    var action: String? = "",
    var companyId: String? = "",
    var os: String? = "",
    var realName: String? = "",
    var riskId: String? = "",
    var timestamp: String? = "",
    var userId: String? = "",
    var type: Int = 1
)
