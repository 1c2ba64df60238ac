package com.quatevik.bean

/**
 * No defaults are given, so all three must be passed. The counts are strings and taskData may be
 * null.
 */
data class InspectionMap(
    val inspectionTotal: String?,
    val overdue: String?,
    val taskData: List<TaskData>?
)

//inspectionTotal	String	巡检任务总数
//overdue	String	巡检任务逾期处理数
//taskData	array[object]	巡检地图数据
