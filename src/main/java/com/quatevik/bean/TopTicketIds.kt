/*
 * Holds a list of ids and a page token; only the token can be reassigned after construction.
 */
package com.quatevik.bean

data class TopTicketIds(
    val topIds: List<String>? = ArrayList<String>(),
    var nextPageToken: String? = "",
)
