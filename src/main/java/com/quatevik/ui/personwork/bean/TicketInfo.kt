/*
 * Holds one work-ticket record as a Parcelable data class, so it can be placed in an Intent or
 * Bundle and rebuilt on the other side. The Parcelize plugin writes and reads every constructor
 * property, including the lists of operators, trainees, power analyses and related tickets, so
 * those element types must also be ones it can write. Every property has a default, so the class
 * can be built with no arguments and filled in later through its mutable fields.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Only primary-constructor properties are parcelled and compared by the generated equals. Most
 * text fields are nullable, defaulting to "", and a null passed in stays null. The later String
 * fields and revoked cannot be null. locked alone defaults to 1.
 */
@Parcelize
data class TicketInfo(
    var actualTrainerSignImg: String? = "",   //受令人签字
    var applyDepartmentId: String? = "", //申请部门id
    var applyDepartmentName: String? = "", //申请部门名称
    var applyPDepName: String? = "", //申请一级部门名字。
    var applyUserId: String? = "", //申请人id
    var applyUserName: String? = "", //申请人名字
    var categoryCode: Int? = 0,  //工作票种类
    var companyId: String? = "",  //公司id
    var electricityUnitName: String? = "",  //用电单位
    var guardianSignImg: String? = "", //监护人电子签名
    var objectId: String? = "", //任务id
    var objectName: String? = "", //任务名称
    var guardianId: String? = "", //监护人id
    var guardianName: String? = "", //监护人
    var guardianUnitName: String? = "",  //监护人单位
    var id: String? = "", //工作票id
    var levelCode: Int? = 0,  //工作票等级
    var levelName: String? = "",  //	工作票等级名称
    var operationId: String? = "",  //	工作票操作内容id
    var operationName: String? = "",  //	工作票操作内容名字
    var operators: List<Operators>? = listOf(), //	操作人员
    var trainees: List<Trainees>? = listOf(), //	被监护人员
    var electricians: List<Operators>? = listOf(),
    var powerAnalyzes: List<PowerAnalyzes> = listOf(), //	危险点分析与预控措施
    var operatorUnitName: String? = "",  //	 操作单位
    var otherDesc: String? = "", //所需的其他安全注意事项
    var powerSupplyUnitName: String? = "",  //	 供电单位
    var processId: String? = "",  //流程id
    var serialNumber: String? = "",  //编报号
    var workContent: String? = "",  //工作内容
    var workEndTime: String? = "",  //	 工作结束日期
    var workLocation: String? = "",  //工作地点
    var workStartTime: String? = "",  //	 工作开始日期
    var workingHeight: String? = "",  //	 作业高度
    var locked : Int? = 1,
    var procStatus : Int? = 0, // 流程状态
    var procVersion : String = "",  //流程版本
    var applyUnit:String = "",//申请单位
    var workUnit:String="",//实际工作的单位
    var jobOwnerSign : String = "",  //工作票签发人签字
    var jobOwnerLicenseNumber : String = "",  //	工作票签发人证书编号
    var relatedTickets:List<RelatedTickets>?= arrayListOf(),
    var relevantUnit:String="",//有关部分停运、安措及现场其它注意事项
    var accessoryDesc: String = "",  //工作中非可控安全注意事项
    var accessoryDescSign: String = "",  //工作中非可控安全注意事项签字
    var roadBreakReason: String = "",  //中断原因
    var accessoryDescImg: String = "",  //签字图片
    var riskIdentificationResult: String = "",  //工作风险等级
    var originalMedium: String = "",  //原介质
    var fireMethod: String = "",  //防火方式
    var revoked: Int = 0  //状态
):Parcelable
