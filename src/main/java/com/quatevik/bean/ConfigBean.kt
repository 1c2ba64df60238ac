/*
 * Holds one mutable key and value pair of non-null strings.
 */
package com.quatevik.bean

data class ConfigBean(
    var key: String = "",
    var value: String = ""
)
