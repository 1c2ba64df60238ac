/*
 * Pairs a title with a description as two required strings.
 */
package com.quatevik.bean

/**
 * Neither has a default, so both must be given, and neither may be null.
 */
data class ApproveBean(
    val title: String,
    val desc: String
)
