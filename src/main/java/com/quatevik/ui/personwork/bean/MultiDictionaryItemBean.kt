/*
 * Holds a list of dictionary entries; every field is nullable and defaults to empty or false.
 */
package com.quatevik.ui.personwork.bean

data class MultiDictionaryItemBean(
    var items: List<Item>? = listOf()
) {
    data class Item(
        var desc: String? = "",
        var disabled: Boolean? = false,
        var key: String? = "",
        var label: String? = "",
        var value: String? = ""
    )
}
