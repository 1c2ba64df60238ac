package com.quatevik.ui.personwork.bean

/**
 * Private fields with no accessors: nothing in this file can read or set them, so they only carry
 * data through reflection, for example a JSON mapper filling them by name. Renaming a field
 * changes the key it binds to.
 */
class EmergencyPlanDetail {
    private var companyId: String? = null

    /**
     * Elements are typed as Any, so each item is whatever the mapper produces for an untyped
     * value. Nothing here gives them a shape.
     */
    private var drillExercisePlanDtoList: List<Any>? = null

    private var drillOrganizerList: List<DrillOrganizer>? = null

    private var drillParticipatingDepartmentList: List<DrillParticipatingDepartment>? = null

    private var drillPerformanceDepartmentsList: List<DrillPerformanceDepartments>? = null

    private var drillPlanName: String? = null

    private var drillSite: String? = null

    private var id: String? = null

    private var organizationDepartmentId: String? = null

    private var organizationDepartmentName: String? = null

    private var participantsUsers: String? = null

    /**
     * Every parameter has a default, so the Kotlin compiler also emits a no-argument constructor
     * that reflective mappers can use. Absent fields stay as an empty string or 0, not null; an
     * explicit null in the input can still override them.
     */
    data class DrillParticipatingDepartment(
        var companyId: String? = "",
        var createTime: String? = "",
        var departmentId: String? = "",
        var departmentName: String? = "",
        var id: String? = "",
        var type: Int? = 0
    )

    data class DrillOrganizer(
        var companyId: String? = "",
        var createTime: String? = "",
        var emergencyDrillId: String? = "",
        var id: String? = "",
        var organizeInfoId: String? = "",
        var userId: String? = "",
        var userName: String? = ""
    )

    /**
     * This class has the same fields as DrillParticipatingDepartment, but the two are separate
     * types. Because they are data classes, equals never treats instances of the two as the same.
     */
    data class DrillPerformanceDepartments(
        var companyId: String? = "",
        var createTime: String? = "",
        var departmentId: String? = "",
        var departmentName: String? = "",
        var id: String? = "",
        var type: Int? = 0
    )

    /**
     * This is a flat holder with no accessors, like the outer class. Its lists are untyped, unlike
     * the outer class's typed organizer and department lists.
     */
    class DrillOrganizeInfoDto {
        private var companyId: String? = null

        private var drillCommanderChiefId: String? = null

        private var drillCommanderChiefName: String? = null

        private var drillCommanderDeputyId: String? = null

        private var drillCommanderDeputyName: String? = null

        private var drillDeputyDepartmentId: String? = null

        private var drillDeputyDepartmentName: String? = null

        private var drillExercisePlanDtoList: List<Any>? = null

        private var drillGeneralDepartmentId: String? = null

        private var drillGeneralDepartmentName: String? = null

        private var drillOrganizerList: List<Any>? = null

        private var drillOutlay: String? = null

        private var drillParticipatingDepartmentList: List<Any>? = null

        private var drillPerformanceDepartmentsList: List<Any>? = null

        private var drillPlanName: String? = null

        private var drillSite: String? = null

        private var emergencyDrillId: String? = null

        private var id: String? = null

        private var organizationDepartmentId: String? = null

        private var organizationDepartmentName: String? = null

        private var otherMatters: String? = null

        private var participantsNumber: Int? = null

        private var participantsUsers: String? = null

        private var trainingContent: String? = null

        private var trainingDepartmentResponseId: String? = null

        private var trainingDepartmentResponseName: String? = null

        private var trainingLocation: String? = null

        private var trainingOtherMatters: String? = null

        private var trainingPersonLiableId: String? = null

        private var trainingPersonLiableName: String? = null

        /**
         * Only this class overrides toString. It lists every field, null ones included, so adding
         * a field means adding it here too.
         */
        override fun toString(): String {
            return "DrillOrganizeInfoDto(companyId=$companyId, drillCommanderChiefId=$drillCommanderChiefId, drillCommanderChiefName=$drillCommanderChiefName, drillCommanderDeputyId=$drillCommanderDeputyId, drillCommanderDeputyName=$drillCommanderDeputyName, drillDeputyDepartmentId=$drillDeputyDepartmentId, drillDeputyDepartmentName=$drillDeputyDepartmentName, drillExercisePlanDtoList=$drillExercisePlanDtoList, drillGeneralDepartmentId=$drillGeneralDepartmentId, drillGeneralDepartmentName=$drillGeneralDepartmentName, drillOrganizerList=$drillOrganizerList, drillOutlay=$drillOutlay, drillParticipatingDepartmentList=$drillParticipatingDepartmentList, drillPerformanceDepartmentsList=$drillPerformanceDepartmentsList, drillPlanName=$drillPlanName, drillSite=$drillSite, emergencyDrillId=$emergencyDrillId, id=$id, organizationDepartmentId=$organizationDepartmentId, organizationDepartmentName=$organizationDepartmentName, otherMatters=$otherMatters, participantsNumber=$participantsNumber, participantsUsers=$participantsUsers, trainingContent=$trainingContent, trainingDepartmentResponseId=$trainingDepartmentResponseId, trainingDepartmentResponseName=$trainingDepartmentResponseName, trainingLocation=$trainingLocation, trainingOtherMatters=$trainingOtherMatters, trainingPersonLiableId=$trainingPersonLiableId, trainingPersonLiableName=$trainingPersonLiableName)"
        }
    }
}
