/*
 * Groups a workflow id with a user, a creation time and a remark, all mutable and nullable.
 */
package com.quatevik.bean

data class CompleteResultBean(
    var createTime: String? = "",
    var remark: String? = "",
    var userId: String? = "",
    var userName: String? = "",
    var workflowId: Long? = 0L
)
