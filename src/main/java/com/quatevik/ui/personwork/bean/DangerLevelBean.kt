/*
 * Pairs a nullable numeric level with a name; only the name can be reassigned.
 */
package com.quatevik.ui.personwork.bean

data class DangerLevelBean(
    val level: Int? = 0,
    var name: String? = ""
)
