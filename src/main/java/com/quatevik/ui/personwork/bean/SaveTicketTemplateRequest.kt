/*
 * Holds a named ticket template with its default flag, per-page time setting and nested
 * ApplyLifitingTicketRequest.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code, so it can travel in a Bundle.
 */
@Parcelize
data class SaveTicketTemplateRequest (
    var id: String = "",//模板id
    var title: String = "", //模版名称
    var defaultStatus: Int = 0, //是否设为默认(0否,1是)
    var workTimePadType: Int = 1, // 每页保存时间(1：1天，2连续2天)
    var template: ApplyLifitingTicketRequest? = ApplyLifitingTicketRequest()
): Parcelable
