/*
 * Holds one required, mutable Int position, which has no default value, and compares instances by
 * that value.
 */
package com.quatevik.event

data class RefreshFacilityChangeListEvent(
        var position: Int
)
