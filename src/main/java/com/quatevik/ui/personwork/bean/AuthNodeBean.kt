/*
 * Holds a current and total level and a finish flag; unlike the two ticket beans, it is not
 * Parcelable.
 */
package com.quatevik.ui.personwork.bean

data class AuthNodeBean(
    val currLevel: Int? = 0,
    val totalLevel: Int? = 0,
    val willFinish: Boolean? = false
)
