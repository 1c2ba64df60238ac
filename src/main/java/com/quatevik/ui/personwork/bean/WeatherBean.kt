/*
 * Holds one place's weather values as mutable, nullable strings defaulting to empty.
 */
package com.quatevik.ui.personwork.bean

data class WeatherBean(
    var city: String? = "",
    var humidity: String? = "",
    var province: String? = "",
    var temperature: String? = ""
)
