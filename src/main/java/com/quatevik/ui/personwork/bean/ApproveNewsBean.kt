package com.quatevik.ui.personwork.bean

/**
 * 审批信息
 */
data class ApproveNewsBean(var procType: Int = 1, var entity: SafeTrainApproveListBean.ApproveItem? = SafeTrainApproveListBean.ApproveItem())
