/*
 * Carries a host, client id and credentials, plus topics that each pair a topic string with a
 * hardware serial number.
 */
package com.quatevik.ui.personwork.bean

data class EmqBean(
    var clientId: String? = "",
    var host: String? = "",
    var password: String? = "",
    var topics: List<Topic>? = listOf(),
    var username: String? = ""
) {
    data class Topic(
        var hardwareSn: String? = "",
        var topic: String? = ""
    )
}
