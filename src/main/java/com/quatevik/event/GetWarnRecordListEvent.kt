/*
 * Carries a nullable date string and a position, both mutable.
 */
package com.quatevik.event

data class GetWarnRecordListEvent(var date: String?, var position: Int)
