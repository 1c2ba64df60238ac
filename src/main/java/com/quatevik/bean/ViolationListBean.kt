/*
 * Holds one page of violation records together with a next-page token and a total. Because every
 * field has a default, the class can be built with no arguments, giving an empty list, an empty
 * token and a total of zero.
 */
package com.quatevik.bean

/**
 * 违章记录列表bean
 */
data class ViolationListBean(
        var items: List<ViolationItem> = listOf(),
        var nextPageToken: String? = "",
        var total: Int? = 0
){
        /**
         * Holds each record's twelve fields, dates included, as nullable strings that default to
         * empty.
         */
        data class ViolationItem(
                var contractorId: String? = "",
                var contractorName: String? = "",
                var contractorType: String? = "",
                var createTime: String? = "",
                var handleResult: String? = "",
                var id: String? = "",
                var peccancyDate: String? = "",
                var peccancyDescribe: String? = "",
                var peccancyEmployeeId: String? = "",
                var peccancyEmployeeName: String? = "",
                var submitUserId: String? = "",
                var submitUserName: String? = ""
        )
}
