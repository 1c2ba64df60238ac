/*
 * Pairs a Date with a Time; each defaults to an instance built by its no-argument constructor.
 */
package com.quatevik.bean

data class CreateTime(
    val date: Date? = Date(),
    val time: Time? = Time()
)
