/*
 * Holds one checklist entry's content, expected result, ids, editability, integer state and time
 * strings; every field is nullable with a default.
 */
package com.quatevik.ui.personwork.bean

data class Checklist(
    val checkContent: String? = "",
    val companyId: String? = "",
    val createTime: String? = "",
    val editable: Boolean? = false,
    val expectedResult: String? = "",
    val id: String? = "",
    val riskManifestId: String? = "",
    val state: Int? = 0,
    val updateTime: String? = ""
)
