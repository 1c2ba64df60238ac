/*
 * Carries an Anal bean together with a mutable position index.
 */
package com.quatevik.event

import com.quatevik.ui.personwork.bean.Anal

data class AnalEvent(val bean: Anal, var position: Int)
