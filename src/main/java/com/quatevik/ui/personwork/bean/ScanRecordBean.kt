/*
 * Holds one page of records: a list of Item values, a token string and a total count. Every
 * parameter has a default, so an instance can be built with any of them left out.
 */
package com.quatevik.ui.personwork.bean

data class ScanRecordBean(
    var items: List<Item> = listOf(),
    var nextPageToken: String? = "",
    var total: Int? = 0
) {
    /**
     * Each property is nullable despite its non-null default, so code reading an Item must still
     * handle null.
     */
    data class Item(
        var category: String? = "",
        var createTime: String? = "",
        var description: String? = "",
        var endTime : String? = "",
        var frequencyId: String? = "",
        var frequencyName: String? = "",
        var id : String? = "",
        var majorHazard: Int? = 0,
        var overdueStatus : Int? = 0,
        var ownerId : String? = "",
        var ownerName: String? = "",
        var rectify: Boolean? = false,
        var startTime: String? = "",
        var finishTime: String? = "",
        var status: Int? = 0,
        var tag : Int? = 0,
        var taskType : Int? = 0,
        var taskTypeName : String? = "",
        var title : String? = ""
    )
}
