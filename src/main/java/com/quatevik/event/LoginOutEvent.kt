package com.quatevik.event

/**
 * Description: <退出登录事件><br>
 */
data class LoginOutEvent(
        var userId: String? = ""
)
