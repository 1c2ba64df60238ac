package com.quatevik.bean

/**
 * Readings default to 0 and online to 0, so an unset message reads as offline with zero values.
 */
class IotMessage {
    //一氧化碳
    var co = 0f

    //硫化氢
    var h2s = 0f

    //氧浓度
    var o2 = 0f

    //可燃气体爆炸下限
    var lel = 0f

    //气象温度
    var temperature = 0f

    //气象湿度
    var humidity = 0f

    //连接状态 0：离线，1：在线
    var online = 0

    //主题
    var topic: String = ""

    //告警信息
    var warnMsg: String = ""

    //数据上报时间
    var dateTime: String = ""

}
