/*
 * Wraps one read-only ApplyLifitingTicketRequest; equality and hashing rely on that request's own
 * equals and hashCode.
 */
package com.quatevik.event

import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest

data class RejectToApplyTicketEvent(val requestBody: ApplyLifitingTicketRequest)
