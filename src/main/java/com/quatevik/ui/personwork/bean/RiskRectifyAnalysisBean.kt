/*
 * Gathers the sections of a risk rectification analysis into one immutable data class; each field
 * is nullable but defaults to an empty object or list.
 */
package com.quatevik.ui.personwork.bean

import com.quatevik.bean.MonthData

data class RiskRectifyAnalysisBean(
    val dangerInvestigationSituationDto: DangerInvestigationSituationDto? = DangerInvestigationSituationDto(),
    val dangerInvestigationRectifyDto: DangerInvestigationRectifyDto? = DangerInvestigationRectifyDto(),
    val recordDtoList: RecordDtoList? = RecordDtoList(),
    val termData: List<TermData>? = listOf(),
    val topDtoList: List<TopDto>? = listOf(),
    val weekData: List<MonthData>? = listOf()
)
