package com.quatevik.bean

/**
 * Values keyed by risk level "1" to "4".
 */
data class RiskLevelsMap(
    val `1`: String?,
    val `2`: String?,
    val `3`: String?,
    val `4`: String?,
)
