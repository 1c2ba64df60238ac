/*
 * Carries an API key and an app key as two mutable strings.
 */
package com.quatevik.bean

/**
 * Both default to empty, so a no-argument instance can be filled in later.
 */
data class AppVersionBody(
    var _api_key: String = "",
    var appKey: String = ""
)
