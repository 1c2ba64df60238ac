/*
 * Immutable record of three non-null strings; is_top is held as a string, not a boolean.
 */
package com.quatevik.bean

data class RuleBean(
    val title: String, val time: String,
    val is_top: String
)
