/*
 * Mutable record whose fields are all nullable and default to empty strings or zero, so Kotlin on
 * the JVM also gives it a no-argument constructor.
 */
package com.quatevik.bean

data class ReviewUpassBean(
    var channel: String? = "",
    var companyId: String? = "",
    var completStatus: Int? = 0,
    var completorId: String? = "",
    var completorName: String? = "",
    var createTime: String? = "",
    var id: String? = "",
    var remark: String? = "",
    var serialNumber: String? = "",
    var ticketId: String? = "",
    var ticketType: Int? = 0,
    var updateTime: String? = ""
)
