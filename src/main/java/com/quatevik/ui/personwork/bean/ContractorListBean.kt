/*
 * Holds a list of contractor entries together with a page token string and a total count.
 */
package com.quatevik.ui.personwork.bean

/**
 * Only items is non-nullable, defaulting to an empty list.
 */
data class ContractorListBean(
    var items: List<ContractorItem> = emptyList(),
    var nextPageToken: String? = "",
    var total: Int? = 0
) {
    data class ContractorItem(
        var contractorName: String? = "", //承包商名字
        var contractorType: String? = "",
        var id: String? = "",
        var linkmanName: String? = "" //承包商联系人
    )
}
