package com.quatevik.event

/**
 * Description: <推送设置页面-头部CheckBox状态变化><br>
 * position 选中的position
 * msgCode 选中的msgCode
 * isChecked 是否选中
 */
data class PushSetEvent(
        var isChecked : Boolean = false,
        var position: Int = 0,
        var msgCode: String = "",
        var msgName: String = ""
)
