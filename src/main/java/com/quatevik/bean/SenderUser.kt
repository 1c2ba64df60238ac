/*
 * Read-only record of a user's profile and department details, where every field is a nullable
 * String that defaults to empty.
 */
package com.quatevik.bean

data class SenderUser(
    val avatar: String? = "",
    val businessRoleName: String? = "",
    val departmentId: String? = "",
    val departmentName: String? = "",
    val id: String? = "",
    val mobile: String? = "",
    val name: String? = "",
    val professionalTitle: String? = "",
    val title: String? = ""
)
