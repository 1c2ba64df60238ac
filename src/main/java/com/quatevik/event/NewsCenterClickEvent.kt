package com.quatevik.event

/**

 * Description: <点击消息中心某条Item><br>
 */
data class NewsCenterClickEvent(
        val position: Int,
)
