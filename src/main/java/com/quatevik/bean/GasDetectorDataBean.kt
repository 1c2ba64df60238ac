/*
 * Gas detector message whose string fields default to empty, with readings grouped per channel in
 * a nested holder.
 */
package com.quatevik.bean

data class GasDetectorDataBean(
    var channel: String? = "",
    var cmd: String? = "",
    var data: Data = Data(),
    var ret: String? = ""
) {
    /**
     * All four channel lists are non-null and start empty.
     */
    data class Data(
        var ch1: List<String> = listOf(),
        var ch2: List<String> = listOf(),
        var ch3: List<String> = listOf(),
        var ch4: List<String> = listOf()
    )
}
