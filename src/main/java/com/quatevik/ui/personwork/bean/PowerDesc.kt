package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/*
* 数据说明
* powerAccessPoint 电源接入点， powerDevice 电源设备， analyzeLocation 检测地点
* workingVoltage 工作电压， analyzerSign 检测人签字
* */
@Parcelize
data class PowerDesc(var powerAccessPoint: String? = "",var workingVoltage: String? = "",var powerDevice: String? = ""
                ,var analyzeLocation: String? = "",var analyzerSign:String? = "") : Parcelable
