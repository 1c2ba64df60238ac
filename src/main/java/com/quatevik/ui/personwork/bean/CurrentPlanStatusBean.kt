/*
 * Status is nullable and defaults to 1; ownerId is non-null and defaults to empty.
 */
package com.quatevik.ui.personwork.bean

data class CurrentPlanStatusBean(
    val status: Int? = 1,
    var ownerId: String = ""
)
