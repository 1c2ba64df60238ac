package com.quatevik.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 个人信息
 */
@Parcelize
data class PersonalInfoBean(
    val admin: Boolean? = false,
    val avatar: String? = "",
    val businessRoleCode: String? = "",
    val businessRoleName: String? = "",
    var categoryId: String? = "",
    var categoryName: String? = "",
    val companyId: String? = "",
    val companyList: List<Company>? = listOf(),
    val companyName: String? = "",
    var craft: String? = "",
    val createTime: String? = "",
    val departmentId: String? = "",
    val departmentName: String? = "",
    var email: String? = "",
    var gender: Int? = 0,
    val hasLicense: Boolean? = false,
    var hiredate: String? = "",
    val id: String? = "",
    val idCard: String? = "",
    val licenses: List<String>? = listOf(),
    val loginName: String? = "",
    val loginPwd: String? = "",
    val loginType: Int? = 0,
    val mgrCode: Int? = 0,
    val mgrName: String? = "",
    val handWriteSignImg: String? = "",
    val mobile: String? = "",
    val openId: String? = "",
    var professionalTitle: String? = "",//职称
    val realName: String? = "",
    val state: Int? = 0,
    var title: String? = "",//职务
    val updateTime: String? = "",
    val appId: String? = "",
    val appSecret: String? = "",
    val positionName: String? = "",
    var education: String? = "",
    var educationName: String? = "",
    var graduateSchool: String? = "",
    var speciality: String? = "",
    var domicilePlace: String? = "",
    var formUserInfoId: String? = "",
    var criminalPunishment: String? = "",
    var educationLevel: Int? = 0,
    var educationLevelName: String? = "",
    var health: Int? = 0,
    var healthName: String? = "",
    var nation: String? = "",
    var nationName: String? = "",
    var politicalOutlook: Int? = 0,
    var politicalOutlookName: String? = "",
    var positionDefName: String? = "",// 岗位
    var positionTime: String? = "",
    var postCertificate: String? = "",
    var workExperience: String? = "",
    var workingTime: String? = "",
    var completeStatus: String? = "",
    var bareheadedImgs : MutableList<MediaInfo> =  ArrayList(),
    var diplomaImgs : MutableList<MediaInfo>   =       ArrayList(),
    var idCardImgs : MutableList<MediaInfo>    =       ArrayList()
) : Parcelable
