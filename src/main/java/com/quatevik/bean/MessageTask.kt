/*
 * Immutable task record whose constructor arguments all have defaults, so it can be built with
 * none.
 */
package com.quatevik.bean

data class MessageTask(
    val id: Long? = 0,
    val ownerId: Long? = 0,
    val status: Int? = 0,
    val taskTypeId: Int? = 0,
    val taskType: Int? = 0,
    val objectCategoryName: String = ""
)
