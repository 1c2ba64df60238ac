/*
 * Pairs a count, kept as a string, with a department name.
 */
package com.quatevik.ui.personwork.bean

data class TypeRectify(
    val count: String?="",
    val departmentName: String?=""
)
