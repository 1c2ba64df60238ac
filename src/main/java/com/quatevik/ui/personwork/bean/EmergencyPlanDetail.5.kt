package com.quatevik.ui.personwork.bean

/**
 * Every field starts as null, so a null list means no value was set, which is different from an
 * empty list.
 */
class EmergencyPlanDetail {
    private var companyId: String? = null
    private var drillPlanName: String? = null
    private var drillSite: String? = null
    private var organizationDepartmentId: String? = null
    private var organizationDepartmentName: String? = null
    private var participantsUsers: String? = null
    /**
     * Elements are typed Any?, so each entry must be cast or checked before it is used as a
     * specific type.
     */
    private var drillExercisePlanDtoList: List<Any?>?= null
    /**
     * These three lists are MutableList, unlike drillExercisePlanDtoList, so code holding one of
     * them can add or remove entries in place.
     */
    private var drillOrganizerList: MutableList<DrillOrganizer>?= null
    private var drillParticipatingDepartmentList: MutableList<DrillParticipatingDepartment>?= null
    private var drillPerformanceDepartmentsList: MutableList<DrillPerformanceDepartments>?= null

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor. Strings
     * default to "" and lists to empty rather than null. As a data class, equality compares all
     * thirty properties. It is nested rather than inner, so it needs no EmergencyPlanDetail
     * instance.
     */
    data class DrillOrganizeInfoDto(
        var companyId: String? = "",
        var drillCommanderChiefId: String? = "",
        var drillCommanderChiefName: String? = "",
        var drillCommanderDeputyId: String? = "",
        var drillCommanderDeputyName: String? = "",
        var drillDeputyDepartmentId: String? = "",
        var drillDeputyDepartmentName: String? = "",
        var drillExercisePlanDtoList: List<Any?>? = listOf(),
        var drillGeneralDepartmentId: String? = "",
        var drillGeneralDepartmentName: String? = "",
        var drillOrganizerList: List<Any?>? = listOf(),
        var drillOutlay: String? = "",
        var drillParticipatingDepartmentList: List<Any?>? = listOf(),
        var drillPerformanceDepartmentsList: List<Any?>? = listOf(),
        var drillPlanName: String? = "",
        var drillSite: String? = "",
        var emergencyDrillId: String? = "",
        var id: String? = "",
        var organizationDepartmentId: String? = "",
        var organizationDepartmentName: String? = "",
        var otherMatters: String? = "",
        var participantsNumber: Int? = 0,
        var participantsUsers: String? = "",
        var trainingContent: String? = "",
        var trainingDepartmentResponseId: String? = "",
        var trainingDepartmentResponseName: String? = "",
        var trainingLocation: String? = "",
        var trainingOtherMatters: String? = "",
        var trainingPersonLiableId: String? = "",
        var trainingPersonLiableName: String? = ""
    )

}
