/*
 * Carries a safety precaution bean and a position that defaults to -1.
 */
package com.quatevik.event

import com.quatevik.ui.personwork.bean.SafetyPrecautionsBean

data class AddSafetyPrecautionEvent(val bean: SafetyPrecautionsBean?, val position: Int = -1)
