/*
 * Carries one read-only riskId string, fixed at construction, with value-based equality.
 */
package com.quatevik.event

data class RefreshRiskPointListEvent(val riskId:String)
