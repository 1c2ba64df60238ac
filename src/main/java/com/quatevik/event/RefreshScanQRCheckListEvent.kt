package com.quatevik.event

/**
 * @description  刷新 扫码检查 记录list
 */
data class RefreshScanQRCheckListEvent(var position:Int)
