/*
 * Wraps one nullable data string held in a private property.
 */
package com.quatevik.event

data class IOTDataEvent(private val data: String?)
