/*
 * Wraps one nullable message string that defaults to empty rather than null.
 */
package com.quatevik.ui.personwork.bean

data class OmissionRecordBean(
    var msg: String? = ""
)
