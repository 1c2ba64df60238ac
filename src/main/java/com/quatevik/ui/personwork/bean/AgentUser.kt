/*
 * Pairs an agent value with a node name; both are nullable and default to empty strings.
 */
package com.quatevik.ui.personwork.bean

data class AgentUser(
    val agent: String? = "",
    val nodeName: String? = ""
)
