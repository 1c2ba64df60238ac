/*
 * Pairs an alarm message with its receivers; both default to empty.
 */
package com.quatevik.bean

data class WarningBean(
        val alarmMsg: String? = "",
        val alarmReceivers: List<AlarmReceiver>? = listOf()
)
