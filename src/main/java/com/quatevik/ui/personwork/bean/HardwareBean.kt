/*
 * Pairs a mutable machine code with a serial number, and both default to empty strings.
 */
package com.quatevik.ui.personwork.bean

data class HardwareBean(
    var machineCode: String? = "",
    var sn: String? = ""
)
