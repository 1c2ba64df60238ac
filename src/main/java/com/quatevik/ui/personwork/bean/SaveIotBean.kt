/*
 * Holds one record as a mutable data class; every property is nullable but defaults to an empty
 * string, zero or an empty list, so a no-argument instance contains no nulls until a caller
 * assigns one.
 */
package com.quatevik.ui.personwork.bean

import com.quatevik.bean.MediaInfo

/**
 * equals, hashCode and copy cover all these var properties, so changing one after using the object
 * as a map key breaks lookups.
 */
data class SaveIotBean(
    var mpcId :String?="",
    var nodeId: String? = "",
    var createBy: String? = "",
    var departmentId: String? = "",
    var departmentName: String? = "",
    var managerId: String? = "",
    var managerName: String? = "",
    var medias: List<MediaInfo>? = emptyList(),
    var images: List<MediaInfo>? = emptyList(),
    var name: String? = "",
    var password: String? = "",
    var purchasingDate: String? = "",
    var reviewDate: String? = "",
    var updateBy: String? = "",

    var bindStatus: Int? = 0,
    var useDate :String? = "",
    var limitedSpaceId : String? = "",
    var limitedSpaceTitle: String? = "",
    var facilityTaskResults :List<FacilityTaskResult>? = emptyList(),
    var code :String? = ""
)
