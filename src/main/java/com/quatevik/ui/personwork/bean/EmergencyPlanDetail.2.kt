package com.quatevik.ui.personwork.bean

/**
 * Every field is nullable except emergencyDrillPlanLogDtoList and emergencyDrillUploadList, so a
 * parser that leaves either of those two absent breaks Kotlin's non-null guarantee and the failure
 * surfaces only on first access. Upload entries reuse TrainPlanDetail's UploadData type, so
 * changing that nested class changes this model too. Fields are var, so equality and hashCode
 * follow later mutation.
 */
data class EmergencyPlanDetail(
    var approvedId: Long?,
    var approvedName: String?,
    var approvedUser: ApprovedUser?,
    var companyId: String?,
    var createUser: CreateUser?,
    var drillExercisePlanDtoList: List<Any?>?,
    var drillFiledStatus: Int?,
    var drillFormClassifyId: Int?,
    var drillFormClassifyName: String?,
    var drillOrganizeInfoDto: DrillOrganizeInfoDto?,
    var drillOrganizerList: List<DrillOrganizer>?,
    var drillParticipatingDepartmentList: List<DrillParticipatingDepartment>?,
    var drillPerformanceDepartmentsList: List<DrillPerformanceDepartments>?,
    var drillPlanName: String?,
    var drillPlanType: Int?,
    var drillPlanTypeName: String?,
    var drillSite: String?,
    var drillTrainFiledDto: DrillTrainFiledDto?,
    var emergencyDrillFiledDto: EmergencyDrillFiledDto?,
    var emergencyDrillPlanLogDtoList: List<EmergencyDrillPlanLogDto>,
    var emergencyDrillUploadList: List<TrainPlanDetail.TrainingPlanContentDto.UploadData>,
    var emergencyMaterial: String?,
    var evaluationFiledStatus: Int?,
    var evaluationSummaryUploadList: List<Any?>?,
    var exercisePlanId: Long?,
    var id: String?,
    var organizationDepartmentId: String?,
    var organizationDepartmentName: String?,
    var ownerId: Long?,
    var ownerName: String?,
    var participantsUsers: String?,
    var proposedTime: String?,
    var responseDepartmentId: Long?,
    var responseDepartmentName: String?,
    var reviewerId: Long?,
    var reviewerName: String?,
    var reviewerUser: ReviewerUser?,
    var state: Int?,
    var status: Int?,
    var trainFiledStatus: Int?,
)
