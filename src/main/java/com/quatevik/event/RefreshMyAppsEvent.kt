package com.quatevik.event

/**
 * 用于刷新我的应用
 */
data class RefreshMyAppsEvent(var msg:String="")
