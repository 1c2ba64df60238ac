/*
 * Records a user's accept or reject decision on a workflow, with a signature image and live media.
 */
package com.quatevik.ui.personwork.bean

import com.quatevik.bean.MediaInfo

/**
 * Every field has a default, so a no-argument call works; acceptStatus defaults to 1.
 */
data class AcceptAuth(
    var acceptStatus: Int? = 1,
    var acceptTime: String? = "",
    var actionCode: String? = "",
    var rejectReason: String? = "",
    var ticketType: Int? = 0,
    var userId: String? = "",
    var userName: String? = "",
    var userSignImg: String? = "",
    var workflowId: String? = "",
    var liveImages: MutableList<MediaInfo> = mutableListOf()
)
