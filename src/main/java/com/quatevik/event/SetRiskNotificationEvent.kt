/*
 * Data class wrapping one mutable RiskNotificationItem; equality and copy depend only on that
 * item.
 */
package com.quatevik.event

import com.quatevik.ui.personwork.bean.RiskNotificationItem

data class SetRiskNotificationEvent(
    var planBean: RiskNotificationItem
)
