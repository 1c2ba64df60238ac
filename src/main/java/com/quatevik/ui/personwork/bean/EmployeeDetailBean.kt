/*
 * Holds one employee's detail record, with a nested Paper class for each qualification document;
 * every property has a default, so both classes can be built with no arguments.
 */
package com.quatevik.ui.personwork.bean

import com.quatevik.bean.MediaInfo

data class EmployeeDetailBean(
    var blacklistStatus: Int?=0,
    var companyId: String?="",
    var contractorId: String?="",
    var educationKey: String?="",
    var educationValue: String?="",
    var enableStatus: Int?=0,
    var gender: Int?=0,
    var headedPhoto: MediaInfo?= MediaInfo(),
    var id: String?="",
    var idNumber: String?="",
    var inBlacklistTime: String?="",
    var mobile: String?="",
    var name: String?="",
    var papers: List<Paper?>?= emptyList(),
    var postName: String?=""
) {
    /**
     * Unlike the outer class's properties, certificates cannot be null, though its elements can;
     * in the outer class, both papers and its entries may be null.
     */
    data class Paper(
        var certificates: List<MediaInfo?> = emptyList(),
        var companyId: String?="",
        var effectEndDate: String?="",
        var effectStartDate: String?="",
        var employeeId: String?="",
        var id: String? ="",
        var issuingAgency: String?="",
        var qualificationKey: String?="",
        var qualificationValue: String?="",
        var serialNumber: String?="",
        var webSearchSituation: String?=""
    )
}
