/*
 * Combines a string-to-string hazard map, per-department statistics, two monthly series and a week
 * total.
 */
package com.quatevik.bean

data class MajorHazardsBean(
    val majorHazardMap: Map<String, String> = HashMap(),
    val majorHazardStatisticsDto: List<MajorHazardStatisticsDto>? = listOf<MajorHazardStatisticsDto>(),
    val monthData: List<MonthData>? = listOf<MonthData>(),
    val monthDoneData: List<MonthDoneData>? = listOf<MonthDoneData>(),
    val totalWeek: Int? = 0
)
