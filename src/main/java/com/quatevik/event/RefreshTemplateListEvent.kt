package com.quatevik.event

/**
 * @description 刷新模板列表事件
 */
data class RefreshTemplateListEvent(var id: String="")
