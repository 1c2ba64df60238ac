/*
 * Mutable holder for one training document: its type, storage path, name, URL, and the playback
 * progress used to resume it.
 */
package com.elvavik.safetrain.bean

class TrainingDocumentBean1 {
    var contentType: String? = null
    var ossPath: String? = null
    var fileName : String? = null
    var fileLength : Int = 0
    var finish : Boolean = false  //是否播放结束
    var finishPercent = 0 //播放完成百分比，整数
    var playStartPosition = 0L //断点播放位置，毫秒
    var period = 0
        private set
    var updateTime :String? = null
    var  url : String? = null
}
