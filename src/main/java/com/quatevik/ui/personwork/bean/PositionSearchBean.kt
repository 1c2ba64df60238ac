/*
 * Read-only record of a position with its company and department; every field is nullable and
 * defaults to an empty string.
 */
package com.quatevik.ui.personwork.bean

data class PositionSearchBean(val companyId: String? = "",
                         val departmentId: String? = "",
                         val departmentName: String? = "",
                         val id: String? = "",
                         val positionName: String? = "")
