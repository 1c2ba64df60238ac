/*
 * Carries what is saved for one peccancy record: employee details, date, description, handle
 * result, and live and signature MediaInfo lists.
 */
package com.quatevik.ui.personwork.bean

import com.quatevik.bean.MediaInfo

/**
 * Every field has a default, so an empty instance can be filled in later.
 */
data class SavePeccancyBean (
    var contractorId: String? = "0",
    var handleResult: String? = "",
    var liveImgList: MutableList<MediaInfo> = arrayListOf(),
    var peccancyDate: String? = "",
    var peccancyDescribe: String? = "",
    var peccancyEmployeeId: String? = "",
    var peccancyEmployeeName: String? = "",
    var signImgList: MutableList<MediaInfo> = arrayListOf(),
    var peccancyUserType: Int = 1,
    var peccancyMobile: String? = "",
    var peccancyIdNumber: String? = "",
    var peccancyPostName: String? = "",
)
