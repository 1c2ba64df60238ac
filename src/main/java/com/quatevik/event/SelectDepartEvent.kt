/*
 * Carries a single read-only, non-null departJson string, set once at construction.
 */
package com.quatevik.event

data class SelectDepartEvent(val departJson: String)
