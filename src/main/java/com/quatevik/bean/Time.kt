/*
 * Holds hour, minute, second and nano as nullable ints, each defaulting to zero.
 */
package com.quatevik.bean

data class Time(
    val hour: Int? = 0,
    val minute: Int? = 0,
    val nano: Int? = 0,
    val second: Int? = 0
)
