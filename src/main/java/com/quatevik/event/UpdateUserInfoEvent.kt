/*
 * Carries a nullable avatar string, so any reader of avatar must handle null.
 */
package com.quatevik.event

data class UpdateUserInfoEvent(
    val avatar: String?
)
