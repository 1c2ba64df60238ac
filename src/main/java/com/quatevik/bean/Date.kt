/*
 * Holds nullable day, month and year integers, each defaulting to zero, with no range checks.
 */
package com.quatevik.bean

data class Date(
	val day: Int? = 0,
	val month: Int? = 0,
	val year: Int? = 0
)
