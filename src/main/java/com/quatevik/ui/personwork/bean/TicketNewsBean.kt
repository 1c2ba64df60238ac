/*
 * Pairs a procType, defaulting to 1, with an entity that defaults to a new ApplyingTicketBean.
 */
package com.quatevik.ui.personwork.bean

data class TicketNewsBean(
    var procType: Int = 1,
    var entity: ApplyingTicketBean? = ApplyingTicketBean()
)
