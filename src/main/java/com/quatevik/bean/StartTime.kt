/*
 * Pairs a date with a time, each default-constructed when omitted.
 */
package com.quatevik.bean

data class StartTime(
    val date: Date? = Date(),
    val time: Time? = Time()
)
