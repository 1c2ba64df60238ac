package com.quatevik.ui.personwork.bean

/**
 * Per-type count of completed tickets; categoryCode uses the same 1–10 ticket type codes as
 * ticketType.
 */
data class CompletedTicketCategory(
    var categoryCode: Int? = 0, //票证类型：1-动火 2-受限空间 3-高处 4-临时用电 5-开挖 6-盲板抽堵   7-吊装 8-断路 9-能量隔离 10-手工验票
    var categoryName: String? = "", //类型名称
    var total: Int? = 0 //数量
)
