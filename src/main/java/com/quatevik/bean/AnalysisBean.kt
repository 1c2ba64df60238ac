/*
 * Carries analysis results: summary maps, monthly lists, overdue users and a week total. Every
 * field is nullable with no default, so each must be passed explicitly and null-checked before
 * use.
 */
package com.quatevik.bean

data class AnalysisBean(
    val facilitiesMap: FacilitiesMap?,
    val inspectionMap: InspectionMap?,
    val monthData: List<MonthData>?,
    val monthDoneData: List<MonthDoneData>?,
    val monthRectifyData: List<MonthRectifyData>?,
    val monthRectifyDoneData: List<MonthRectifyDoneData>?,
    val userOverdue: List<UserOverdueData>?,
    val recifyMap: RecifyMap?,
    val riskLevelsMap: RiskLevelsMap?,
    val missingRiskLevelsMap: MissingRiskLevelsMap?,
    val taskMap: TaskMap?,
    val totalWeek: Int?
)
