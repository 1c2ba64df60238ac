/*
 * Wraps a nullable list of OperationItem that defaults to an empty list.
 */
package com.quatevik.ui.personwork.bean

import kotlin.collections.emptyList

data class OperationBean(
    val items: List<OperationItem>? = emptyList()
)
