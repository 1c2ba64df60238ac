package com.quatevik.ui.personwork.bean

import com.quatevik.bean.MonthData

/**
 * 描述	      风险隐患排查分析
 */
data class RiskCheckAnalysisBean(
    val dangerInvestigationSituationDto: DangerInvestigationSituationDto? = DangerInvestigationSituationDto(),
    val recordDtoList: RecordDtoList? = RecordDtoList(),
    val topDtoList: List<TopDto>?=emptyList(),
    val weekData: List<MonthData>? = emptyList()
)
