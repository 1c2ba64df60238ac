/*
 * Holds one violation record: the contractor, the person in violation with contact and ID fields,
 * the submitter, the handling result, and media lists for live and signature images.
 */
package com.quatevik.ui.personwork.bean

import com.quatevik.bean.MediaInfo

/**
 * Every property is mutable and has a default, so an instance can be built with no arguments;
 * strings start empty but allow null.
 */
data class ViolationDetailBean (
    var contractorId: String? = "",
    var contractorName: String? = "",
    var contractorType: String? = "",
    var createTime: String? = "",
    var handleResult: String? = "",
    var id: String? = "",
    var liveImgList: List<MediaInfo> = emptyList(),
    var peccancyDate: String? = "",
    var peccancyDescribe: String? = "",
    var peccancyEmployeeId: String? = "",
    var peccancyEmployeeName: String? = "",
    var signImgList: List<MediaInfo> = emptyList(),
    var submitUserId: String? = "",
    var submitUserName: String? = "",
    var peccancyUserType:Int=1,//违章人员类型
    var peccancyMobile:String?="",//手机号
    var peccancyIdNumber:String?="",//身份证号
    var peccancyPostName:String?="",//岗位名称
)
