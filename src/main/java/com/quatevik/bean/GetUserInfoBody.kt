/*
 * Carries user profile fields as nullable strings that default to empty, so an omitted field reads
 * as "" unless null is passed.
 */
package com.quatevik.bean

/**
 * photo is the only val here; every other field can be reassigned after construction.
 */
data class GetUserInfoBody(
    var id: String? = "",
    var gender: String? = "",
    var avatar: String? = "",
    val photo: String? = "",
    var email: String? = "",
    var title: String? = "",
    var professionalTitle: String? = "",
    var craft: String? = "",
    var education: String? = "",
    var educationName: String? = "",
    var graduateSchool: String? = "",
    var speciality: String? = "",
    var domicilePlace: String? = "",
    var categoryName: String?="",
    var categoryId: String?=""
)
