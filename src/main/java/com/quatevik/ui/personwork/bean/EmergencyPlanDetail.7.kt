package com.quatevik.ui.personwork.bean

/**
 * Holds two nested DTOs for drill records; id and companyId are private with no accessors here, so
 * they are unreadable from outside this class.
 */
class EmergencyPlanDetail {

    private var id: String? = ""
    private var companyId: String? = ""

    /**
     * Every field is nullable with a non-null default, so a no-argument instance has empty
     * strings, zeros and empty lists.
     */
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

    data class DrillTrainFiledDto (
        var companyId:String ?="",
        var emergencyDrillId:String?="",
        var id: String?="",
        var otherRecords:String?="",
        var traineesNumber:Int?=0,
        var trainingAttendanceFormList:List<Any>?= listOf(),
        var trainingRecordPhotoList:List<Any>?= listOf(),

        )
}
