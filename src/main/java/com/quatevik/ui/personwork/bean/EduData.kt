/*
 * Same shape as DrillData, for education entries, with count kept as a string.
 */
package com.quatevik.ui.personwork.bean

data class EduData(
    val count: String? = "",
    val item: String? = "",
    val name: String? = ""
)
