package com.quatevik.bean

/**
 * One row of a task list.
 */
data class ListTaskBean(
    var id: String = "",
    var title: String? = "",
    var taskType: Int = 0,
    var taskTypeName: String? = "",
    var status: Int = 0,
    var tag: Int = 0,
    var ownerId: String = "",
    var category: String? = "",
    var startTime: Long = 0,
    var overdueStatus: Int = 0,
    var majorHazard: Int = 0,
    var isChecked: Boolean = false
)
