/*
 * Wraps a list of ItemNode records and a count.
 */
package com.quatevik.ui.personwork.bean.section

data class WarningRecordData(val items: List<ItemNode>? = emptyList(),
                             val totalNumber: Int? = 0)
