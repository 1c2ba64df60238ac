/*
 * Signals a drafts refresh, with a position that defaults to zero.
 */
package com.quatevik.event

data class EventRefresDrafts(val position: Int = 0)
