/*
 * Holds nullable integer counts for named work categories plus a total, each defaulting to zero;
 * nothing here checks that they add up.
 */
package com.quatevik.ui.personwork.bean

data class SpecialWorkBean(
    var applying: Int? = 0,
    var blindBoard: Int? = 0,
    var completed: Int? = 0,
    var fireBreak: Int? = 0,
    var groundBreak: Int? = 0,
    var heightWork: Int? = 0,
    var hoisting: Int? = 0,
    var limitSpace: Int? = 0,
    var overhaul: Int? = 0,
    var tempElect: Int? = 0,
    var roadBreaking: Int? = 0,
    var total: Int? = 0
)
