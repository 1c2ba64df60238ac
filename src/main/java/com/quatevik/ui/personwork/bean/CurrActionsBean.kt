/*
 * Pairs an action code with a name, both nullable and defaulting to empty.
 */
package com.quatevik.ui.personwork.bean

data class CurrActionsBean(
    val actionCode: String? = "",
    val actionName: String? = ""
)
