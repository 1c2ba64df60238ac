package com.quatevik.event

/**
 * 描述:刷新审批流数据
 */
data class RefreshApproveEvent(
    val position: Int
)
