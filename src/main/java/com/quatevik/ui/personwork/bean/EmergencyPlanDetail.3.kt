package com.quatevik.ui.personwork.bean

/**
 * Every property is a var with a default, so the class has a no-argument constructor and a parser
 * can fill it field by field. Any field missing from the input stays null. The exceptions are
 * emergencyDrillPlanLogDtoList and emergencyDrillUploadList, which default to empty lists and are
 * never null.
 */
data class EmergencyPlanDetail(
    var approvedId: Long? = null,
    var approvedName: String? = null,
    var approvedUser: ApprovedUser? = null,
    var companyId: String? = null,
    var createUser: CreateUser? = null,
    var drillExercisePlanDtoList: List<Any>? = null,
    var drillFiledStatus: Int? = null,
    var drillFormClassifyId: Int? = null,
    var drillFormClassifyName: String? = null,
    var drillOrganizeInfoDto: DrillOrganizeInfoDto? = null,
    var drillOrganizerList: List<DrillOrganizer>? = null,
    var drillParticipatingDepartmentList: List<DrillParticipatingDepartment>? = null,
    var drillPerformanceDepartmentsList: List<DrillPerformanceDepartments>? = null,
    var drillPlanName: String? = null,
    var drillPlanType: Int? = null,
    var drillPlanTypeName: String? = null,
    var drillSite: String? = null,
    var drillTrainFiledDto: DrillTrainFiledDto? = null,
    var emergencyDrillFiledDto: EmergencyDrillFiledDto? = null,
    var emergencyDrillPlanLogDtoList: List<EmergencyDrillPlanLogDto> = ArrayList(),
    var emergencyDrillUploadList: List<TrainPlanDetail.TrainingPlanContentDto.UploadData> = ArrayList(),
    var emergencyMaterial: String? = null,
    var evaluationFiledStatus: Int? = null,
    var evaluationSummaryUploadList: List<Any>? = null,
    var exercisePlanId: Long? = null,
    var id: String? = null,
    var organizationDepartmentId: String? = null,
    var organizationDepartmentName: String? = null,
    var ownerId: Long? = null,
    var ownerName: String? = null,
    var participantsUsers: String? = null,
    var proposedTime: String? = null,
    var responseDepartmentId: Long? = null,
    var responseDepartmentName: String? = null,
    var reviewerId: Long? = null,
    var reviewerName: String? = null,
    var reviewerUser: ReviewerUser? = null,
    var state: Int? = null,
    var status: Int? = null,
    var trainFiledStatus: Int? = null
) {

    // Unlike the outer class, these fields default to an empty string rather than null, so a newly
    // built ApprovedUser shows blanks. A value can still become null if null is assigned or parsed
    // in.
    data class ApprovedUser(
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
