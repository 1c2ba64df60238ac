/*
 * Describes a department node whose child list holds the same type, forming a tree.
 */
package com.quatevik.bean

data class OperationGuideBean(
    val child: List<OperationGuideBean>? = listOf(),
    val departmentId: Long? = 0,
    val departmentName: String? = "",
    val sopGuideList: List<SopGuide>? = listOf(),
    val sopGuideTotal: Int = 0
)
