/*
 * Holds a label, a value and a disabled flag; each is nullable and defaults to an empty string or
 * false.
 */
package com.quatevik.bean

data class GetAdminUsersBean(
    var disabled: Boolean?=false,
    var label: String?="",
    var value: String?=""
)
