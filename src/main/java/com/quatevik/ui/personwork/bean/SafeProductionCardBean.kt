/*
 * Immutable data class for a safety production card's string fields, each defaulting to an empty
 * string.
 */
package com.quatevik.ui.personwork.bean

data class SafeProductionCardBean(
    val companyName: String? = "",
    val desc: String? = "",
    val img: String? = "",
    val positionName: String? = "",
    val signDate: String? = ""
)
