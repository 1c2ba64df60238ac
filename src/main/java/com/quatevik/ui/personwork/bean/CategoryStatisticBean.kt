/*
 * Groups four nullable statistics lists. Each defaults to an empty list, though callers may still
 * pass null explicitly.
 */
package com.quatevik.ui.personwork.bean

data class CategoryStatisticBean(
    val classificationRectifyList: List<ClassificationRectify>? = emptyList(),
    val commonlyDangerList: List<TypeRectify>? = emptyList(),
    val majorDangerList: List<TypeRectify>? = emptyList(),
    val typeRectifyList: List<TypeRectify>? = emptyList()
)
