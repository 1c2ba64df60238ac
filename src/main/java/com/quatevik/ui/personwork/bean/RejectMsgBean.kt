/*
 * Read-only record of a workflow rejection: who rejected it, why, their signature image, and the
 * category and node type as code-name pairs, all defaulting to empty or zero.
 */
package com.quatevik.ui.personwork.bean

data class RejectMsgBean(
        val categoryCode: Int? = 0,
        val categoryName: String? = "",
        val companyId: String? = "",
        val id: String? = "",
        val nodeTypeCode: Int? = 0,
        val nodeTypeName: String? = "",
        val rejectReason: String? = "",
        val rejectUserId: Long? = 0,
        val rejectUserName: String? = "",
        val rejectUserSignImg: String? = "",
        val workflowId: String? = ""
)
