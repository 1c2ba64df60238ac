package com.quatevik.ui.personwork.bean

/**
 * All fields start null, so callers must handle a missing status or id.
 */
class EmergencyPlanDetail {
    var companyId: String? = null
    var createUser: CreateUser? = null
    var id: String? = null
    var status: Int? = null

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor. Absent
     * fields read as "" or 0 here, unlike the nulls in the outer class.
     */
    data class EmergencyDrillPlanLogDto(
            var companyId: String? = "",
            var createTime: String? = "",
            var createUser: CreateUser? = CreateUser(),
            var id: String? = "",
            var operateLink: String? = "",
            var operateUserId: String? = "",
            var operateUserName: String? = "",
            var remark: String? = "",
            var status: Int? = 0,
            var trainingPlanId: String? = ""
    ) {
        /**
         * This type is only reachable as EmergencyDrillPlanLogDto.CreateUser. The createUser field
         * of the log entry uses this nested type.
         */
        data class CreateUser(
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

}
