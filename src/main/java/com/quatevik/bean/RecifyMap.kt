/*
 * Immutable holder of two nullable strings, with value-based equals, hashCode and copy from the
 * data class.
 */
package com.quatevik.bean

data class RecifyMap(
    val recifyFinishPercent: String?,
    val recitfyTask: String?,
)
