/*
 * Wraps a list of message entries, empty rather than null by default.
 */
package com.quatevik.bean

data class NewsBeanData(
    val items: List<NewsBean>? = listOf()
)
