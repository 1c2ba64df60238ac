/*
 * Card entry with a required title and id, plus a mutable fold flag that starts unfolded.
 */
package com.quatevik.bean

data class ExcelCardBean(
    val title: String,
    val id: String,
    var isFold: Boolean = false
)
