/*
 * Holds one drill entry: count, item and name, all nullable strings defaulting to empty.
 */
package com.quatevik.ui.personwork.bean

data class DrillData(
    val count: String? = "",
    val item: String? = "",
    val name: String? = ""
)
