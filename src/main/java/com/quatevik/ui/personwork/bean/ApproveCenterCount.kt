/*
 * Holds three nullable approval counts (emergency, ticket, training), each defaulting to zero.
 */
package com.quatevik.ui.personwork.bean

data class ApproveCenterCount(
        var emergencyTotal: Int? = 0, //应急审批数量
        var ticketTotal: Int? = 0, //作业票审批数量
        var trainingTotal: Int? = 0, //培训审批数量
)
