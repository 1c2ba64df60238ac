/*
 * Pairs the drill and education entry lists; each defaults to empty but may be null.
 */
package com.quatevik.ui.personwork.bean

data class EducationStatisticBean(
    val drillData: List<DrillData>? = emptyList(),
    val eduData: List<EduData>? = emptyList()
)
