/*
 * Pairs a date with a time, each default-constructed when omitted, like StartTime.
 */
package com.quatevik.bean

data class UpdateTime(
    val date: Date? = Date(),
    val time: Time? = Time()
)
