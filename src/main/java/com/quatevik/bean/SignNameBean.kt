/*
 * Wraps a single nullable String, handWriteSignImg, which defaults to empty.
 */
package com.quatevik.bean

data class SignNameBean(
    val handWriteSignImg: String? = ""
)
