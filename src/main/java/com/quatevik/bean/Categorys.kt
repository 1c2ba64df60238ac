/*
 * Wraps a nullable, replaceable list of category strings.
 */
package com.quatevik.bean

/**
 * The default is an empty read-only list, and callers may still assign null.
 */
data class Categorys(
    var categories: List<String>? = listOf()
)
