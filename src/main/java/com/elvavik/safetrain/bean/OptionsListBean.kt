/*
 * Holds one option whose selection flag and position can change after creation.
 */
package com.elvavik.safetrain.bean

data class OptionsListBean(
    val optionId: String? = "",
    val optionName: String? = "",
    val optionType: String? = "",
    var isSelect: Boolean = false,
    var position: Int = 0)
