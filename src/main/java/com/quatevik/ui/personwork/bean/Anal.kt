package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties, so a field added
 * outside the constructor is not carried when this object is passed between screens. Every field
 * defaults to empty, not null.
 */
@Parcelize
data class Anal(
    var conclusion: String? = "",//分析结论
    var otherDesc: String? = "",//其他描述
    var oxygenContent: String? = "",//氧气含量
    var ppm: String? = "",
    var samplingSite: String? = "",//采样地点
    var userId: String? = "",//采样人
    var samplingTime: String? = "",//采样时间
    var userName: String? = "",//采样人
    var userSignImg: String? = "",//采样人
    var gas: String? = "",//可燃气体分析
    var hs: String? = "",//H2S分析
    var temp: String? = "",//可温度分析
    var humid: String? = "",//H湿度分析

    var facilityType: Int?=1,//设施类型
    var iotFacilityId: String?="",//设施ID
    var iotFacilityName: String?="",//设施名称
    var mpcId: String?="",//设施风险ID
    var nodeId: String?="",//物联网设施节点ID
    var typicalGasName: String?="",//气体类型

    ) : Parcelable
