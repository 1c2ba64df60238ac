package com.library.event

//学习进度：列表位置、观看进度(%)、时长、状态，所属培训(id)和文件(mediaId)；也作为进度上报的请求体
data class SetCurrentProgressEvent @JvmOverloads constructor(
    var position: Int = 0,
    var rateProgress: Int = 0,
    var duration: Long? = 0,
    var status: Int? = 0,
    var id: String? = null,
    var mediaId: String? = null
)
