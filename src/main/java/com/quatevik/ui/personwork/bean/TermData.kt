/*
 * Holds three nullable strings, count, days and item, each defaulting to empty.
 */
package com.quatevik.ui.personwork.bean

data class TermData(
    val count: String? = "",
    val days: String? = "",
    val item: String? = ""
)
