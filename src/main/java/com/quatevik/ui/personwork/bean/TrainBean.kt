/*
 * Mutable counts for doing, ended, not-started and total items, each nullable and defaulting to
 * zero.
 */
package com.quatevik.ui.personwork.bean

data class TrainBean(
    var doing: Int? = 0,
    var ended: Int? = 0,
    var notStarted: Int? = 0,
    var total: Int? = 0
)
