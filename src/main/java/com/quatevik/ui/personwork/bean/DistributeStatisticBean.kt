/*
 * Bundles two nullable lists, rectify entries and top entries, each empty when omitted.
 */
package com.quatevik.ui.personwork.bean

data class DistributeStatisticBean(
    val rectifyDtoList: List<RectifyDto>? = emptyList(),
    val topMapList: List<TopDto>? = emptyList()
)
