package com.quatevik.ui.personwork.bean

/**
 * Only some constructor properties are nullable; the rest have no defaults, so a caller must pass
 * each one and null is rejected for them at compile time.
 */
data class EmergencyPlanDetail(
    val createTime: Long,
    val createUser: CreateUser,
    val docStatus: Int,
    val drillOrganizeInfoDto: DrillOrganizeInfoDto,
    val drillOutlay: String,
    val emergencyDrillId: String,
    val emergencyPlanId: String,
    val id: String?,
    val isDeleted: Boolean,
    val participantsNumber: Int,
    val summaryInfoDto: SummaryInfoDto,
    val tableNo: String,
    val trainingOtherMatters: String,
    val departmentResponseIds: String,
    val departmentResponseNames: String,
    val flowInstEnt: FlowInstEnt,
    val trainingPersonLiableId: String,
    val trainingPersonLiableName: String,
    val companyId: String?,
    val drillExercisePlanDtoList: List<Any>?,
    val drillOrganizerList: List<DrillOrganizer>?,
    val drillParticipatingDepartmentList: List<DrillParticipatingDepartment>?,
    val drillPerformanceDepartmentsList: List<DrillPerformanceDepartments>?,
    val drillPlanName: String?,
    val drillSite: String?,
    val organizationDepartmentId: String?,
    val organizationDepartmentName: String?,
    val participantsUsers: String?

) {
    /**
     * Every property defaults to an empty string yet still accepts null, so code reading these
     * must handle both an empty and a null value.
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
    /**
     * Unlike the other nested types this one has no defaults, so every argument must be passed,
     * even when it is null.
     */
    class DrillOrganizeInfoDto (
        var companyId: String?,
        var drillCommanderChiefId: String?,
        var drillCommanderChiefName: String?,
        var drillCommanderDeputyId: String?,
        var drillCommanderDeputyName: String?,
        var drillDeputyDepartmentId: String?,
        var drillDeputyDepartmentName: String?,
        var drillExercisePlanDtoList: List<Any>?,
        var drillGeneralDepartmentId: String?,
        var drillGeneralDepartmentName: String?,
        var drillOrganizerList: List<Any>?,
        var drillOutlay: String?,
        var drillParticipatingDepartmentList: List<Any>?,
        var drillPerformanceDepartmentsList: List<Any>?,
        var drillPlanName: String?,
        var drillSite: String?,
        var emergencyDrillId: String?,
        var id: String?,
        var organizationDepartmentId: String?,
        var organizationDepartmentName: String?,
        var otherMatters: String?,
        var participantsNumber: Int?,
        var participantsUsers: String?,
        var trainingContent: String?,
        var trainingDepartmentResponseId: String?,
        var trainingDepartmentResponseName: String?,
        var trainingLocation: String?,
        var trainingOtherMatters: String?,
        var trainingPersonLiableId: String?,
        var trainingPersonLiableName: String?
    )
    class FlowInstEnt {
        var currentNodeName: String? = ""
        var deploymentId: String? = ""
        var docId: String? = ""
        // The default is the clock reading when this object is constructed, not a time from the
        // flow; a value set afterwards replaces it.
        var endTime: Long? = System.currentTimeMillis()
        var executionId: String? = ""
        var processName: String? = ""
        var processTypeCode: String? = ""
    }

    class SummaryInfoDto {
        var companyId: String? = ""
        var drillContent: String? = ""
        /**
         * Start and end times both default to construction time, so an unset summary reads as a
         * zero-length drill at that moment rather than as missing.
         */
        var drillEndTime: Long? = System.currentTimeMillis()
        var drillSummaryInfoId: String? = ""
        var drillTime: String? = ""
        var drillTitle: String? = ""
        var drillSite: String? = ""
        var drillStartTime: Long? = System.currentTimeMillis()
        var emergencyDrillId: String? = ""
        var id: String? = ""
        var problems: String? = ""
        var rectificationMeasures: String? = ""
        var summaryDepartmentId: String? = ""
        var summaryDepartmentName: String? = ""
        var summaryPersonLiableId: String? = ""
        var summaryPersonLiableName: String? = ""
    }
}
