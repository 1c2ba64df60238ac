/*
 * Pairs a nullable SafetyPrecautionsBean with an Int position; both properties are read-only.
 */
package com.quatevik.event

import com.quatevik.ui.personwork.bean.SafetyPrecautionsBean

data class SetSafetyPrecautionsEvent(val safetyPrecautionsBean:SafetyPrecautionsBean?,val position:Int)
