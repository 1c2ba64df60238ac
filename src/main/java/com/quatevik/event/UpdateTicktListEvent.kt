/*
 * Carries a single read-only Int type, which alone decides equality and hashing.
 */
package com.quatevik.event

data class UpdateTicktListEvent(
    val type: Int,
)
