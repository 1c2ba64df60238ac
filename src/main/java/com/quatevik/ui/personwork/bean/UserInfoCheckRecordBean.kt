/*
 * Holds one page of check records with a total and a next-page token.
 */
package com.quatevik.ui.personwork.bean

data class UserInfoCheckRecordBean(
    var items: List<Item>? = ArrayList(),
    var nextPageToken: String? = "",
    var total: Int? = 0
) {
    /**
     * Each record's fields are nullable strings that default to empty.
     */
    data class Item(
        var createTime: String? = "",
        var id: String? = "",
        var procPoint: String? = "",
        var procStatus: String? = "",
        var userId: String? = "",
        var workflowId: String? = ""
    )
}
