/*
 * Holds one guide record's ids, creator, updater, department, title and path as strings that
 * default to empty when omitted.
 */
package com.quatevik.bean

/**
 * All eleven fields are nullable, so readers must handle null as well as the empty default.
 */
data class SopGuide(
    val companyId: String? = "",
    val createBy: String? = "",
    val createName: String? = "",
    val departmentId: String? = "",
    val departmentName: String? = "",
    val guidePath: String? = "",
    val id: String? = "",
    val parentId: String? = "",
    val title: String? = "",
    val updateBy: String? = "",
    val updateName: String? = ""
)
