/*
 * Holds one page of employee entries, with a next-page token and a total; every field has a
 * default.
 */
package com.quatevik.ui.personwork.bean

data class EmpolyeeListBean(
    var items: List<EmpolyeeItem> = listOf(),
    var nextPageToken: String? = "",
    var total: Int? = 0
) {
    data class EmpolyeeItem(
        var headPhotoUrl: String? = "",
        var id: String? = "",
        var name: String = ""
    )
}
