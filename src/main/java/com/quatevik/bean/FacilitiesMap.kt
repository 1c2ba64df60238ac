/*
 * Facility summary whose totals are strings defaulting to "0"; the per-item list has no default,
 * so it must be passed.
 */
package com.quatevik.bean

data class FacilitiesMap(
    val facilitiesTotal: String? = "0",
    val facilityData: List<FacilityData>?,
    val specialFacilitiesTotal: String? = "0"
)
