package com.quatevik.event

/**
 * Description: <消息中心刷新事件><br>
 */
class RefresMsgCenterEvent(
        var positon: Int = 0,
)
