/*
 * Pairs a non-null id with a non-null name; neither has a default, so both must be supplied.
 */
package com.quatevik.bean

data class ItemChooseBean(
    val id: String,
    val name: String
)
