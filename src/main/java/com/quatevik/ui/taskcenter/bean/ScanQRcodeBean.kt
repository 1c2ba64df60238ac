/*
 * Holds one task record as mutable data, covering creator, owner, department, plan, object,
 * timing, risk and status fields, plus check items that reuse the item type nested in CheckXQBean.
 */
package com.quatevik.ui.taskcenter.bean

/**
 * Every parameter has a default, so the class can be built with no arguments. Text starts empty,
 * numbers start at 0 and the list starts empty, but every property is nullable and may later hold
 * null.
 */
data class ScanQRcodeBean(
    var checkItemDtoList: List<CheckXQBean.CheckItemDtoListBean>? = emptyList(),
    var createBy: String? = "",
    var createName: String? = "",
    var dangerLevel: String? = "",
    var deleted: Int? = 0,
    var departmentId: String? = "",
    var departmentName: String? = "",
    var description: String? = "",
    var endTime: String? = "",
    var frequencyId: String? = "",
    var frequencyName: String? = "",
    var isOverdue: Int? = 0,
    var objectCategoryId: String? = "",
    var objectCategoryName: String? = "",
    var objectId: String? = "",
    var objectName: String? = "",
    var outOfControl: String? = "",
    var ownerId: String? = "",
    var ownerName: String? = "",
    var planId: String? = "",
    var planName: String? = "",
    var remark: String? = "",
    var riskLevel: Int? = 0,
    var sourceId: String? = "",
    var sourceName: String? = "",
    var startTime: String? = "",
    var status: Int? = 0,
    var taskTypeId: Int? = 0,
    var title: String? = "",
    var type: String? = "",
    var userId: String? = "",
    var userName: String? = ""
)
