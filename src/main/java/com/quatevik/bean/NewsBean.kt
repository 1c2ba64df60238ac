/*
 * Holds one message entry; every nullable field defaults to empty, zero or a new nested object,
 * and only four fields can be reassigned.
 */
package com.quatevik.bean

data class NewsBean(
    var content: String? = "",
    val id: String? = "",
    val level: Int? = 0,
    var objectContent: String? = "",
    val objectId: String? = "",
    val senderUser: SenderUser? = SenderUser(),
    val task: MessageTask? = MessageTask(),
    val time: String? = "",
    val title: String? = "",
    var type: Int? = 0,
    var unread: String? = ""
)
