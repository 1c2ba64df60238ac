package com.quatevik.event

/**
 * @description 刷新违规列表事件
 */
class RefreshViolationListEvent(var positon:Int = 0)
