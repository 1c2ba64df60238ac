/*
 * Carries one company's integer score for a week; every field is nullable, and type defaults to 1.
 */
package com.quatevik.bean

data class CompanyScore(
    val companyId: String? = "",
    val companyName: String? = "",
    val score: Int? = 0,
    val week: Int? = 0,
    val type: Int? = 1
)
