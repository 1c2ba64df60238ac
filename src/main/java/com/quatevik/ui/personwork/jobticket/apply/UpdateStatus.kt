package com.quatevik.ui.personwork.jobticket.apply

/**
 * Posted on EventBus when a reject stage is chosen on a ticket detail screen: the status and the
 * chosen action code.
 */
data class UpdateStatus(val status: Int, val actionCode: String?)
