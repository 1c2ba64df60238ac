/*
 * Mutable holder for a nullable list of id strings plus a frequency's id and name, all starting
 * empty.
 */
package com.quatevik.bean

data class ScanReadIds(
    var idList: List<String>? = emptyList(),
    var frequencyId: String = "",
    var frequencyName: String = ""
)
