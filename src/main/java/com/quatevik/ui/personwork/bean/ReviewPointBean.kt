/*
 * Holds one review point's fields; every parameter has a default, so the class can be built with
 * no arguments.
 */
package com.quatevik.ui.personwork.bean

data class ReviewPointBean(
        var beSure: Int?=0,
        var categoryCode: Int?=0,
        var categoryName: String?="",
        var reviewContent: String?="",
        var userSignImg: String?="",

        var checked:Boolean =false,
        val sureTime: String?="",
        val sureUserId: String?="",
        val sureUserName: String?="",
        val sureUserSignImg: String?="",
        val workflowId: String?=""
)
