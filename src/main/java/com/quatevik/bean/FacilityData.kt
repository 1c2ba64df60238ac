/*
 * One facility row in which count, item and percent are nullable strings with no defaults.
 */
package com.quatevik.bean

data class FacilityData(
    val count: String?,
    val item: String?,
    val percent: String?
)
