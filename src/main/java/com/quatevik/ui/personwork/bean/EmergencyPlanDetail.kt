/*
 * Holds one emergency drill plan record as a tree of mutable value holders: a flat top-level class
 * with nested classes for users, organizing info, department and organizer lists, filed drill and
 * training results, log entries, workflow state and a summary. No logic lives here. Every property
 * is a var with a default, so an instance can be built with no arguments and filled in afterwards.
 * Nearly all properties are nullable, so callers must handle null even where the default is
 * non-null. Nested defaults are built fresh for each construction, so two default instances never
 * share mutable children.
 */
package com.quatevik.ui.personwork.bean

/**
 * Properties up to trainFiledStatus default to zero, empty strings, empty lists or new nested
 * objects, while those from createTime onward default to null, so reading summaryInfoDto or
 * flowInstEnt needs a null check even on a freshly built instance. emergencyDrillPlanLogDtoList
 * and emergencyDrillUploadList are the only non-nullable properties. As a data class it gets
 * equals and copy over all of these, but copy is shallow: nested objects and lists stay shared
 * with the original.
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
    var trainFiledStatus: Int? = 0,
    var createTime: Long? = null,
    var docStatus: Int? = null,
    var drillOutlay: String? = null,
    var emergencyDrillId: String? = null,
    var emergencyPlanId: String? = null,
    var isDeleted: Boolean? = null,
    var participantsNumber: Int? = null,
    var summaryInfoDto: SummaryInfoDto? = null,
    var tableNo: String? = null,
    var trainingOtherMatters: String? = null,
    var departmentResponseIds: String? = null,
    var departmentResponseNames: String? = null,
    var flowInstEnt: FlowInstEnt? = null,
    var trainingPersonLiableId: String? = null,
    var trainingPersonLiableName: String? = null
) {
    // Has the same property set as CreateUser and ReviewerUser but is a separate type, so a value
    // of one cannot be assigned to another without copying fields one by one.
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

    // Not the type of EmergencyDrillPlanLogDto.createUser, which resolves to that class's own
    // nested CreateUser. The two have identical fields but are not interchangeable.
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

    // Repeats several top-level properties under the same names, such as drillPlanName, drillSite,
    // drillOutlay, participantsNumber and the four lists, and nothing here keeps the two copies in
    // step. Its lists are typed List<Any?>, so elements need casting and may be null.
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

    // A plain class, not a data class, so equals and hashCode are identity-based and there is no
    // copy, unlike most of its siblings.
    class FlowInstEnt {
        var currentNodeName: String? = ""
        var deploymentId: String? = ""
        var docId: String? = ""
        // Evaluated when the instance is created, so a new FlowInstEnt reports its own
        // construction time as endTime, rather than null or zero, until it is overwritten.
        var endTime: Long? = System.currentTimeMillis()
        var executionId: String? = ""
        var processName: String? = ""
        var processTypeCode: String? = ""
    }

    // Also a plain class, so two SummaryInfoDto objects with equal fields are unequal, and
    // EmergencyPlanDetail.equals compares this property by reference.
    class SummaryInfoDto {
        var companyId: String? = ""
        var drillContent: String? = ""
        /**
         * Initializers run in declaration order, so drillEndTime reads the clock before
         * drillStartTime does. On a fresh instance drillStartTime can therefore be equal to or
         * later than drillEndTime, for example end 1000 and start 1001.
         */
        var drillEndTime: Long? = System.currentTimeMillis()
        var drillSummaryInfoId: String? = ""
        /**
         * drillTime is free text while drillStartTime and drillEndTime are millisecond longs, and
         * nothing here derives one from the others.
         */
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

    // Has the same fields as DrillPerformanceDepartments, with type an Int defaulting to 0. The
    // classes are distinct, so a list of one cannot hold the other.
    data class DrillParticipatingDepartment(
        var companyId: String? = "",
        var createTime: String? = "",
        var departmentId: String? = "",
        var departmentName: String? = "",
        var id: String? = "",
        var type: Int? = 0
    )

    // createTime is a String here, whereas the top-level createTime is a Long.
    data class DrillOrganizer(
        var companyId: String? = "",
        var createTime: String? = "",
        var emergencyDrillId: String? = "",
        var id: String? = "",
        var organizeInfoId: String? = "",
        var userId: String? = "",
        var userName: String? = ""
    )

    data class DrillPerformanceDepartments(
        var companyId: String? = "",
        var createTime: String? = "",
        var departmentId: String? = "",
        var departmentName: String? = "",
        var id: String? = "",
        var type: Int? = 0
    )

    // The attendance and photo lists are List<Any>, so their element type is not fixed here and
    // readers must cast.
    data class EmergencyDrillFiledDto (
        var companyId:String ?="",
        var drillAttendanceFormList:List<Any>?= listOf(),
        var drillRecordPhotoList:List<Any>?= listOf(),
        //演练结果
        var drillResult:Int?=0,
        var drillsNumber:Int?=0,
        var emergencyDrillId:String?="",
        var id: String?="",
        //中断原因
        var interruptionReason:String?="",
        var otherRecords:String?="",

        )

    // The training counterpart of EmergencyDrillFiledDto, with traineesNumber in place of
    // drillsNumber and without the result and interruption fields.
    data class DrillTrainFiledDto (
        var companyId:String ?="",
        var emergencyDrillId:String?="",
        var id: String?="",
        var otherRecords:String?="",
        var traineesNumber:Int?=0,
        var trainingAttendanceFormList:List<Any>?= listOf(),
        var trainingRecordPhotoList:List<Any>?= listOf(),

        )

    // The element type of emergencyDrillPlanLogDtoList. Inside this class the name CreateUser
    // refers to the nested declaration below, not the outer one.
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

     // A third copy of the user shape; its default instance has every string empty rather than
     // null.
     data class ReviewerUser (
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
