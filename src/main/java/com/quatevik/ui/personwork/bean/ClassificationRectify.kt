/*
 * Pairs a classification name with a count stored as a nullable string.
 */
package com.quatevik.ui.personwork.bean

data class ClassificationRectify(
    val classificationName: String? = "",
    val count: String? = ""
)
