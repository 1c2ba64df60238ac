/*
 * procStatus and revoked default to 0; userIds is nullable and defaults to an empty list.
 */
package com.quatevik.ui.personwork.bean

data class CurrentStatusBean(
    val procStatus: Int? = 0,
    val revoked: Int? = 0,
    var userIds: List<String>? = emptyList()
)
