/*
 * Carries a mutable list of string ids, defaulting to an empty list.
 */
package com.quatevik.bean

data class ReadIds(
    var idList: List<String>? = listOf()
)
