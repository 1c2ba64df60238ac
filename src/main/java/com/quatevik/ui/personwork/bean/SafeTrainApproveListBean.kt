/*
 * Models one page of approval records, with a next-page token and a total count.
 */
package com.quatevik.ui.personwork.bean

data class SafeTrainApproveListBean(
    var items: List<ApproveItem> = listOf(),
    var nextPageToken: String? = "",
    var total: Int? = 0

) {
    /**
     * Every field is nullable and has a default, so an item can be built with no arguments.
     */
    data class ApproveItem(
        var companyId: String? = "",
        var id: String? = "",
        var status: Int? = 0,
        var state: Int? = 0,
        var trainingName: String? = "",
        var drillPlanName: String? = ""
    )


}
