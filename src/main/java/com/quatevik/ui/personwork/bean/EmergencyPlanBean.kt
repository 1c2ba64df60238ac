/*
 * Holds six nullable emergency-plan counts, each defaulting to zero when not supplied.
 */
package com.quatevik.ui.personwork.bean

data class EmergencyPlanBean(
    var applying: Int? =0,
    var completed: Int? =0,
    var notApplied: Int? = 0,
    var notPrepared: Int? =0,
    var prepared: Int? =0,
    var total: Int? =0
)
