package com.quatevik.event

/**

 * Description: <作业单数据传递><br>
 */
data class OperationDataTranscationEvent(
        val allInfoJson: String="", //全部信息
        val json: String="",
        val type: Int = 0,
        val title: String = "",
)
