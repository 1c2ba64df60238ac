/*
 * Carries a finish percent and a total as strings; both must be passed and may be null.
 */
package com.quatevik.bean

data class TaskMap(
    val taskFinishPercent: String?,
    val taskTotal: String?
)
