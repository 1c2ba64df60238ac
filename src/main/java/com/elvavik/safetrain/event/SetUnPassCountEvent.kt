/*
 * Event carrying a count, posted with how many trainings have managerStatus 2.
 */
package com.elvavik.safetrain.event

data class SetUnPassCountEvent(
    var count: Int = 0
)
