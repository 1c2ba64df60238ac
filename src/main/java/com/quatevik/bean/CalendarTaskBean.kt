/*
 * Holds a day's task entries. items is null until set, and each entry defaults to empty strings
 * and zero codes.
 */
package com.quatevik.bean

/**
 * The tasks of one calendar day.
 */
data class CalendarTaskBean(var items: List<ItemsBean>? = null) {
    data class ItemsBean(
        var id: String = "",
        var title: String? = "",
        var startTime: String? = "",
        var taskType: Int = 0,
        var status: Int = 0
    )
}
