/*
 * Pairs a nullable date and time, each defaulting to a new instance rather than null.
 */
package com.quatevik.bean

data class EndTime(
    val date: Date? = Date(),
    val time: Time? = Time()
)
