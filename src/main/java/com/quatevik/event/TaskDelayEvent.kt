/*
 * Carries one mutable taskId string, the only property used for equality.
 */
package com.quatevik.event

data class TaskDelayEvent(
    var taskId: String
)
