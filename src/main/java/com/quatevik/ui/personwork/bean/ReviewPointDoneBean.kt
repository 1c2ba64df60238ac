/*
 * Holds a review point's fields as read-only values; unlike ReviewPointBean it adds companyId, id
 * and procNodeRevisionId and has no checked flag.
 */
package com.quatevik.ui.personwork.bean

data class ReviewPointDoneBean(
    val beSure: Int?=0,
    val categoryCode: Int?=0,
    val categoryName: String?="",
    val companyId: String?="",
    val id: String?="",
    val procNodeRevisionId: String?="",
    val reviewContent: String?="",
    val sureTime: String?="",
    val sureUserId: String?="",
    val sureUserName: String?="",
    val sureUserSignImg: String?="",
    val workflowId: String?=""
)
