/*
 * Wraps one page of records with a next-page token and a total count.
 */
package com.quatevik.ui.personwork.bean

data class RecordDtoList(
    val items: List<RecordDto>? = listOf(),
    val nextPageToken: String? = "",
    val total: Int? = 0
)
