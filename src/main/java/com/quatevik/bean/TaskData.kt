/*
 * Pairs a count and an item string; neither has a default, so both must be passed.
 */
package com.quatevik.bean

data class TaskData(
    val count: String?,
    val item: String?
)
