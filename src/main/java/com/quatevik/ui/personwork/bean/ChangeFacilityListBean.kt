/*
 * Holds a list of change facility records along with paging and count fields, as plain data
 * classes with no logic of their own. Every property is a mutable var with a default, so an
 * instance can be built with no arguments and filled in afterwards.
 */
package com.quatevik.ui.personwork.bean

/**
 * Only items is non-nullable; nextPageToken and total accept null even though their defaults are
 * not null.
 */
data class ChangeFacilityListBean(
    var items: List<ChangeFacilityItem> = listOf(),//变更设施列表
    var nextPageToken: String? = "",
    var total: Int? = 0//总条数
) {
    /**
     * One change facility record; the status codes and changeDeadline are nullable Ints defaulting
     * to 0, and nothing here checks their range.
     */
    data class ChangeFacilityItem(
        var applyStatus: Int? = 0,//申请状态
        var approveStatus: Int? = 0,//审批状态
        var assessStatus: Int? = 0,//风险研判状态
        var categoryId: String? = "",//分类ID
        var categoryName: String? = "",//分类名字
        var changeCode: String? = "",//变更编号
        var changeContent: String? = "",//变更内容
        var changeDeadline: Int? = 0,//实施期限
        var changeLevel: Int? = 0,//变更级别
        var changeName: String? = "",//变更设施名称
        var changeReason: String? = "",//变更原因
        var checkStatus: Int? = 0,//状态
        var companyId: String? = "",
        var createBy: String? = "",
        var createName: String? = "",
        var createTime: String? = "",
        var departmentId: String? = "",
        var departmentName: String? = "",
        var id: String? = "",
        var status: Int? = 0,//状态
        var trainingStatus: Int? = 0,//培训状态
        var updateTime: String? = ""
    )
}
