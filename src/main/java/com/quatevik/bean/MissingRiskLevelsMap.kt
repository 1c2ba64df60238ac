/*
 * Holds six nullable strings, four under the backtick-quoted numeric property names `1` to `4`.
 */
package com.quatevik.bean

data class MissingRiskLevelsMap(
    val `1`: String?,
    val `2`: String?,
    val `3`: String?,
    val `4`: String?,
    val missingRiskLevelsTotal: String?,
    val missingYesterday: String?
)
