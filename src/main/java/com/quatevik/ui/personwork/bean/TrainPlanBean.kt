/*
 * Holds four nullable training plan counts, each defaulting to zero.
 */
package com.quatevik.ui.personwork.bean

data class TrainPlanBean(
    var applying: Int? = 0,
    var completed: Int? = 0,
    var notApplied: Int? = 0,
    var total: Int? = 0
)
