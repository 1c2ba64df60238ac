package com.quatevik.ui.personwork.bean

/**
 * Mutable bean for an emergency drill plan detail. Every property has a default, so a no-argument
 * constructor exists and missing fields start as 0, an empty string, an empty list or an empty
 * nested object rather than null. The two log and upload lists are non-nullable, so assigning null
 * to them fails. Because this is a data class, equality and copy() cover all these properties.
 */
data class EmergencyPlanDetail(
    var approvedId: Long? = 0,
    var approvedName: String? = "",
    var approvedUser: ApprovedUser? = ApprovedUser(),
    var companyId: String? = "",
    var createUser: CreateUser? = CreateUser(),
    var drillExercisePlanDtoList: List<Any>? = listOf(),
    var drillFiledStatus: Int? = 0,
    var drillFormClassifyId: Int? = 0,
    var drillFormClassifyName: String? = "",
    var drillOrganizeInfoDto: DrillOrganizeInfoDto? = DrillOrganizeInfoDto(),
    var drillOrganizerList: List<DrillOrganizer>? = listOf(),
    var drillParticipatingDepartmentList: List<DrillParticipatingDepartment>? = listOf(),
    var drillPerformanceDepartmentsList: List<DrillPerformanceDepartments>? = listOf(),
    var drillPlanName: String? = "",
    var drillPlanType: Int? = 0,
    var drillPlanTypeName: String? = "",
    var drillSite: String? = "",
    var drillTrainFiledDto: DrillTrainFiledDto? = DrillTrainFiledDto(),
    var emergencyDrillFiledDto: EmergencyDrillFiledDto? = EmergencyDrillFiledDto(),
    var emergencyDrillPlanLogDtoList: List<EmergencyDrillPlanLogDto> = listOf(),
    var emergencyDrillUploadList: List<TrainPlanDetail.TrainingPlanContentDto.UploadData> = listOf(),
    var emergencyMaterial: String? = "",
    var evaluationFiledStatus: Int? = 0,
    var evaluationSummaryUploadList: List<Any>? = listOf(),
    var exercisePlanId: Long? = 0,
    var id: String? = "",
    var organizationDepartmentId: String? = "",
    var organizationDepartmentName: String? = "",
    var ownerId: Long? = 0,
    var ownerName: String? = "",
    var participantsUsers: String? = "",
    var proposedTime: String? = "",
    var responseDepartmentId: Long? = 0,
    var responseDepartmentName: String? = "",
    var reviewerId: Long? = 0,
    var reviewerName: String? = "",
    var reviewerUser: ReviewerUser? = ReviewerUser(),
    var state: Int? = 0,
    var status: Int? = 0,
    var trainFiledStatus: Int? = 0
)
