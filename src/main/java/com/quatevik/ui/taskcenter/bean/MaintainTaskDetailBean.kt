/*
 * Holds the detail of one maintenance task as a tree of mutable data classes. The top-level bean
 * carries facility, manager and task fields, plus nested check, repair and maintain records and a
 * list of log entries. Every constructor parameter has a default, so each class can be built with
 * no arguments. Nested records start as empty instances rather than null, though their nullable
 * types still allow null.
 */
package com.quatevik.ui.taskcenter.bean

import com.quatevik.bean.MediaInfo

/**
 * Both state and status are kept as separate Int fields defaulting to 0. This mediaDtoList is
 * separate from the media lists inside each nested record.
 */
data class MaintainTaskDetailBean(
    var categoryId: String? = "",
    var categoryName: String? = "",
    var departmentName: String? = "",
    var facilityCheckDto: FacilityCheckDto? = FacilityCheckDto(),
    var facilityRepairDto: FacilityRepairDto? = FacilityRepairDto(),
    var facilityCode: String? = "",
    var facilityMaintainDto: FacilityMaintainDto? = FacilityMaintainDto(),
    var facilityName: String? = "",
    var facilityPlace: String? = "",
    var facilitymodel: String? = "",
    var id: String? = "",
    var logDto: MutableList<LogDto> = mutableListOf(),
    var maintainContent: String? = "",
    var maintainDate: String? = "",
    var managerId: String? = "",
    var managerName: String? = "",
    var name: String? = "",
    var ownerId: String? = "",
    var state: Int? = 0,
    var status: Int? = 0,
    var taskId: String? = "",
    var checkName: String? = "",
    var mediaDtoList: List<MediaInfo> = emptyList(),
    var taskTypeId: Int? = 0
) {
    data class FacilityCheckDto(
        var createTime: String? = "",
        var isNotPassRemark: String? = "",
        var mediaDtoList: List<MediaInfo> = emptyList(),
        var status: Int? = 0,
        var userDto: UserDto? = UserDto()
    ) {
        data class UserDto(
            var avatar: String? = "",
            var businessRoleName: String? = "",
            var departmentId: String? = "",
            var departmentName: String? = "",
            var handWriteSignImg: String? = "",
            var id: String? = "",
            var mgrName: String? = "",
            var mobile: String? = "",
            var name: String? = "",
            var professionalTitle: String? = "",
            var title: String? = ""
        )
    }
    data class FacilityRepairDto(
        var equipmentFaultDesc: String? = "",
        var repairId: String? = "",
        var repairName: String? = "",
        var riskLevel: String? = "",
        var repairTime: String? = "",
        var mediaDtoList: List<MediaInfo> = emptyList()
    )
    /**
     * Unlike the other Int fields, which default to 0, state defaults to 1 here.
     */
    data class FacilityMaintainDto(
        var maintainContent: String? = "",
        var mediaDtoList: List<MediaInfo> = emptyList(),
        var nextMaintainDate: String? = "",
        var state: Int? = 1
    )
    /**
     * Log media use MedioInfoBean rather than MediaInfo, and the user type is borrowed from
     * HiddenToubleReportBean. Here action and status are non-null Ints defaulting to 0.
     */
    data class LogDto(
        var action: Int = 0,
        var companyId: String? = "",
        var createTime: String? = "",
        var id: String? = "",
        var mediaDtoList: MutableList<MedioInfoBean> = mutableListOf(),
        var remark: String? = "",
        var status: Int = 0,
        var taskId: String? = "",
        var userDto: HiddenToubleReportBean.TaskRectifyDtoBean.LogBean.SourceUserBean? = HiddenToubleReportBean.TaskRectifyDtoBean.LogBean.SourceUserBean()
    )
}
