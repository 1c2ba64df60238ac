package com.quatevik.ui.personwork.bean

/**
 * signState defaults to 1, so a card built without it reads as not yet signed; all other fields
 * are nullable.
 */
data class CommonCard(
    //id
    val id: Long? = 0,

    //标题
    val name: String? = "",

    //签到日期
    val signDate: String? = "", //签名时间

    //是否签到 1:没签到 2:已签到
    val signState:Int = 1
)
