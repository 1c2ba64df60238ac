/*
 * Carries one nullable, read-only provinceId; a null id is a permitted value here.
 */
package com.quatevik.event

data class SelectProvinceEvent(
    val provinceId: String?
)
