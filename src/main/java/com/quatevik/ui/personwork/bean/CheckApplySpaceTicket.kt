/*
 * Carries an id, plan id and title, each nullable and defaulting to empty.
 */
package com.quatevik.ui.personwork.bean

data class CheckApplySpaceTicket(
    val lsId: String? = "",
    val lsPlanId: String? = "",
    val lsTitle: String? = ""
)
