/*
 * Holds one contractor record: company identity, licence and certificate details, contact people,
 * dates and status flags. Every property is nullable, mutable and defaulted, so an instance can be
 * built with no arguments.
 */
package com.quatevik.ui.personwork.bean

import com.quatevik.bean.MediaInfo

/**
 * Defaults are empty strings and status 0, except tempStatus, which starts at 1. Each instance
 * gets its own new MediaInfo objects, but copy() shares them with the original.
 */
data class ContractsInfoBean(
    var bizCode: String? = "",
    var bizScope: String? = "",
    var blacklistStatus: Int? = 0,
    var businessLicense: MediaInfo? = MediaInfo(),
    var certificate: MediaInfo? = MediaInfo(),
    var certificateExpireDate: String? = "",
    var certificateName: String? = "",
    var certificateSn: String? = "",
    var companyId: String? = "",
    var contractorName: String? = "",
    var contractorType: String? = "",
    var corporationMobile: String? = "",
    var corporationName: String? = "",
    var email: String? = "",
    var enableStatus: Int? = 0,
    var endDate: String? = "",
    var id: String? = "",
    var industryKey: String? = "",
    var industryValue: String? = "",
    var linkmanMobile: String? = "",
    var linkmanName: String? = "",
    var registeredAddress: String? = "",
    var represent: String? = "",
    var safetyDirectorMobile: String? = "",
    var safetyDirectorName: String? = "",
    var shopName: String? = "",
    var startDate: String? = "",
    var tempStatus: Int? = 1,
    var unitNature: String? = ""
)
