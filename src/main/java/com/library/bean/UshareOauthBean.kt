package com.library.bean

/**
 * The third-party (WeChat) account a login is bound to.
 */
data class UshareOauthBean(
    var openId: String? = null,
    var uid: String? = null,
    var nickName: String? = null,
    var gender: String? = null,
    var iconUrl: String? = null,
    var province: String? = null,
    var city: String? = null
)
