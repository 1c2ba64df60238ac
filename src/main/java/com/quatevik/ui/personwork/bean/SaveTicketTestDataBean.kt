/*
 * Holds a ticket's Anal list with its area type and workflow id.
 */
package com.quatevik.ui.personwork.bean

data class SaveTicketTestDataBean(
    var analType: Int = 1, //1 作业区域  2吊装区域
    var anals: List<Anal>? = emptyList(),
    var ticketType: Int = 0,
    var workflowId: String = "")
