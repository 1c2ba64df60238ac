/*
 * Holds a category code and name plus two image strings, all nullable and defaulted.
 */
package com.quatevik.ui.personwork.bean

data class SignDoneBean(
    val categoryCode: Int? = 0,
    val categoryName: String? = "",
    val sureUserSignImg: String? = "",
    val userSignImg: String? = "",
)
