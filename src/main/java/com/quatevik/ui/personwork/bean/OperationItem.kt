/*
 * Holds one operation entry as nullable strings, each defaulting to empty.
 */
package com.quatevik.ui.personwork.bean

data class OperationItem(
    val categoryId: String? = "",
    val categoryName: String? = "",
    val departmentName: String? = "",
    val id: String? = "",
    val managerName: String? = "",
    val name: String? = "",
    val remark: String? = "",
    var mpcId: String? = "",
    var nodeId: String? = ""

)
