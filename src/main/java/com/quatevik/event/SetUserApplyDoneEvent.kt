/*
 * Carries a single mutable status string, which alone decides equality and hashing.
 */
package com.quatevik.event

data class SetUserApplyDoneEvent(
    var status: String
)
