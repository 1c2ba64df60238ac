package com.quatevik.event

/**
 * Description: <物联网列表刷新><br>
 */
data class IotListRefreshEvent(
        private var name: String? = "", // 名称
)
