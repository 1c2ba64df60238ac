/*
 * Holds one message summary with its count and type; every field is nullable and defaulted.
 */
package com.quatevik.ui.taskcenter.bean

data class MessageCountBean(
    // 消息内容
    val content: String? = "",

    // 消息创建时间
    val createTime: String? = "",

    // 数量
    val total: Int? = 0,

    // 消息typeId
    val typeId: Int? = 0,
)
