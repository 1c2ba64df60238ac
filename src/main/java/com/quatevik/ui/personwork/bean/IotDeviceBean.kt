/*
 * Describes an IoT facility by type, ID, name and sampling site. Every property is a nullable var
 * that defaults to 0 or an empty string.
 */
package com.quatevik.ui.personwork.bean

data class IotDeviceBean(
    var checkConfType: Int? = 0,
    var iotFacilityType: Int? = 0,  //设备类型
    var iotFacilityId: String? = "",    //设备ID
    var iotFacilityName: String? = "",    //设备名称
    var samplingSite: String? = "",    //采样位置
    var pubTopic: String? = "",
    var mpcId: String? = "",
    var nodeId: String? = "",
)
