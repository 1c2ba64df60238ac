/*
 * Immutable value holder grouping an id, name, sn and description, all as strings.
 */
package com.quatevik.bean

data class ItemChooseBean2(
    val id: String,
    val name: String,
    val sn: String,
    val desc: String
)
