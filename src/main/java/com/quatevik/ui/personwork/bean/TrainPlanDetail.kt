/*
 * Holds the details of one training plan as a tree of mutable data classes: the plan itself, three
 * user records for its approver, creator and reviewer, a list of content sessions that each carry
 * their own attachments, and a list of log entries. Every constructor parameter has a default, so
 * any part of the tree can be built empty and filled in later. Data-class equality compares every
 * property, including nested lists element by element.
 */
package com.quatevik.ui.personwork.bean

/**
 * Most properties are nullable with an empty-string or zero default, so readers must still handle
 * an explicit null. The list properties are non-null, except serviceContractData, which is
 * nullable and holds untyped elements. Top-level uploadData reuses the attachment type nested in
 * TrainingPlanContentDto rather than declaring its own.
 */
data class TrainPlanDetail(
    var approved: String? = "",
    var approvedId: String? = "",
    var approvedName: String? = "",
    var approvedUser: ApprovedUser? = ApprovedUser(),
    var assessmentMode: String? = "",
    var assessmentTime: String? = "",
    var classification: Int? = 0,
    var commissionTraining: Int? = 0,
    var companyId: String? = "",
    var createBy: String? = "",
    var createName: String? = "",
    var createUser: CreateUser? = CreateUser(),
    var examinationReview: String? = "",
    var id: String? = "",
    var investment: String? = "",
    var online: Int? = 0,
    var personLiable: String? = "",
    var personLiableId: String? = "",
    var qualityAssessment: String? = "",
    var responsibleDepartment: String? = "",
    var responsibleDepartmentId: String? = "",
    var reviewerId: String? = "",
    var reviewerName: String? = "",
    var reviewerUser: ReviewerUser? = ReviewerUser(),
    var serviceContract: String? = "",
    var serviceContractData: List<Any>? = listOf(),
    var status: Int? = 0,
    var teacherSelection: String? = "",
    var trainees: String? = "",
    var traineesNumber: Int? = 0,
    var trainingContent: String? = "",
    var trainingHours: Int? = 0,
    var trainingInstitutions: String? = "",
    var trainingLocation: String? = "",
    var trainingMaterials: String? = "",
    var trainingName: String? = "",
    var trainingPlanContentDtoList: List<TrainingPlanContentDto> = listOf(),
    var trainingPlanLogDtoList: List<TrainingPlanLogDto> = listOf(),
    var trainingTime: String? = "",
    var trainingType: String? = "",
    var trainingTypeName: String? = "",
    var updateBy: String? = "",
    var updateName: String? = "",
    var uploadData: List<TrainingPlanContentDto.UploadData> = listOf()
) {
    // ApprovedUser, CreateUser and ReviewerUser have identical fields but are separate types, so
    // an instance of one cannot be assigned where another is expected without copying each field.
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

    // Used by createUser on the plan. TrainingPlanLogDto declares its own CreateUser, which is a
    // different type.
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

    // Shares its field layout with the other two user records but stays a distinct type.
    data class ReviewerUser(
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

    // One scheduled session of the plan. trainingPlanId links it back to a plan's id, and
    // trainingHours is held per session as well as on the plan.
    data class TrainingPlanContentDto(
        var companyId: String? = "",
        var id: String? = "",
        var teachers: String? = "",
        var trainingContent: String? = "",
        var trainingContentId: String? = "",
        var trainingEndTime: String? = "",
        var trainingHours: Int? = 0,
        var trainingLocation: String? = "",
        var trainingPlanId: String? = "",
        var trainingStartTime: String? = "",
        var uploadData: List<UploadData> = listOf()
    ) {
        // Attachment record shared by sessions and by the plan's top-level uploadData. The
        // trailing comma after url is allowed in Kotlin parameter lists.
        data class UploadData(
            var contentType: String? = "",
            var fileLength: String? = "",
            var mediaType: String? = "",
            var name: String? = "",
            var orgName: String? = "",
            var ownerId: String? = "",
            var ownerType: String? = "",
            var response: String? = "",
            var status: String? = "",
            var thumbnail: Boolean? = false,
            var uid: String? = "",
            var url: String? = "",
        )
    }

    // Unlike the plan's nullable status, which defaults to 0, this status is a non-null Int that
    // defaults to 1.
    data class TrainingPlanLogDto(
        var companyId: String? = "",
        var createTime: String? = "",
        var createUser: CreateUser? = CreateUser(),
        var id: String? = "",
        var operateLink: String? = "",
        var operateUserId: String? = "",
        var operateUserName: String? = "",
        var remark: String? = "",
        var status: Int = 1,
        var trainingPlanId: String? = ""
    ) {
        /**
         * Inside TrainingPlanLogDto this nested CreateUser hides the outer
         * TrainPlanDetail.CreateUser, so the createUser property above refers to this type.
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
