/*
 * Holds code, name and tip text, each nullable and defaulting to empty strings.
 */
package com.quatevik.ui.personwork.bean

data class CurrentAuthLayer(
    var code: String? = "",
    var name: String? = "",
    var tipText: String? = "",
)
