/*
 * Immutable record whose defaults, type -1 and empty strings, apply to any value left out at
 * construction.
 */
package com.quatevik.bean

data class ScanJsonResultBean(
    val type: Int = -1,
    val mpcId: String = "",
    val nodeId: String = "",
    val id: String = ""
)
