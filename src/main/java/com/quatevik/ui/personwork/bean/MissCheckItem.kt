/*
 * Pairs a department name with a miss count, defaulting to empty and zero.
 */
package com.quatevik.ui.personwork.bean

data class MissCheckItem(
    val depName: String? = "",
    val missCount: Int? = 0
)
