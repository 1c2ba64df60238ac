/*
 * Holds one page of contractor paper records with a next-page token and a total count.
 */
package com.quatevik.ui.personwork.bean

import com.quatevik.bean.MediaInfo

data class ContractorPaperListBean(
    var items: List<Item>? = emptyList(),
    var nextPageToken: String? = "",
    var total: Int? = 0
) {
    /**
     * One paper record; certificate defaults to a new MediaInfo rather than null.
     */
    data class Item(
        var certificate: MediaInfo? = MediaInfo(),
        var companyId: String? = "",
        var contractorId: String? = "",
        var id: String? = "",
        var paperExpireDate: String? = "",
        var paperName: String? = "",
        var paperSn: String? = ""
    )
}
