/*
 * Holds one facility change record as mutable data classes: the change itself, a single nested
 * check record and a list of uploaded file entries, each of which carries its own list of
 * MediaInfo. Every property has a default, so each class can be built with no arguments.
 */
package com.quatevik.ui.personwork.bean

import com.quatevik.bean.MediaInfo

/**
 * Status fields are nullable Ints defaulting to 0 and text fields are nullable Strings defaulting
 * to "", so callers must handle null as well as the defaults. The check info and file list are
 * non-null, and copy() shares those same objects with the new instance rather than duplicating
 * them.
 */
data class FacilityChangeInfoBean(
    var applyStatus: Int? = 0,
    var approveStatus: Int? = 0,
    var assessStatus: Int? = 0,
    var categoryId: String? = "",
    var categoryName: String? = "",
    var changeCode: String? = "",
    var changeContent: String? = "",
    var changeDeadline: Int?=0,
    var changeLevel: Int? = 0,
    var changeName: String? = "",
    var changeReason: String? = "",
    var checkStatus: Int? = 0,
    var companyId: String? = "",
    var createBy: String? = "",
    var createName: String? = "",
    var createTime: String? = "",
    var departmentId: String? = "",
    var departmentName: String? = "",
    var facilityChangeCheckInfoDto: FacilityChangeCheckInfoDto=FacilityChangeCheckInfoDto(),
    var id: String? = "",
    var status: Int?=0,
    var trainingStatus: Int? = 0,
    var updateTime: String? = "",
    var uploadFileDtoList: List<UploadFileDto> = listOf()
) {
    /**
     * Unlike the other fields, changeInfoId, checkId, departmentId, id and organizeDepartmentId
     * are non-null Strings that default to "".
     */
    data class FacilityChangeCheckInfoDto(
        var changeInfoId: String="",
        var changeResultInteractDept: String? = "",
        var checkDate: String? = "",
        var checkId: String="",
        var checkName: String? = "",
        var checkOpinion: String? = "",
        var companyLeaderOpinion: String? = "",
        var departmentId: String="",
        var departmentLeaderOpinion: String? = "",
        var departmentName: String? = "",
        var id: String="",
        var interactDeptOpinion: String? = "",
        var managerDepartmentOpinion: String? = "",
        var organizeDepartmentId: String="",
        var organizeDepartmentName: String? = ""
    )

    /**
     * Only mediaDtoList is non-null here, starting as an empty list, while every other field may
     * be null.
     */
    data class UploadFileDto(
        var changeAffect: String? = "",
        var changeInfoId: String? = "",
        var departmentId: String? = "",
        var departmentName: String? = "",
        var executorId: String? = "",
        var executorName: String? = "",
        var filePath: String? = "",
        var fileType: String? = "",
        var id: String? = "",
        var mediaDtoList: List<MediaInfo> = listOf()
    )
}
