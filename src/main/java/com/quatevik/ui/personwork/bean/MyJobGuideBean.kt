/*
 * Groups three CommonCard lists, each nullable and empty by default, so no arguments are needed.
 */
package com.quatevik.ui.personwork.bean

data class MyJobGuideBean(
    val emergencyDisposalCards: List<CommonCard>? = listOf(),   //应急处置
    val positiobRiskNotifyCars: List<CommonCard>? = listOf(), //我的告知
    val safeProdCommitCards: List<CommonCard>?= listOf()      //安全承诺
)
