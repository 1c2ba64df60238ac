/*
 * Holds an alarm recipient's id, mobile number and name, each with an empty-string default.
 */
package com.quatevik.bean

data class AlarmReceiver(
    val userId: String? = "",
    val userMobile: String? = "",
    val userName: String? = ""
)
