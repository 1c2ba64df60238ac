/*
 * Holds one blind-board record as nullable, mutable text fields, and makes it Parcelable so it can
 * travel in an Intent or Bundle.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BlindBoardDesc(
    var blMaterial: String? = "",
    var blNumber: String? = "",
    var blOpera: String? = "",
    var blSpecif: String? = "",
    var blType: String? = "",
    var id: String? = "0",
    var localImg: String? = "",
    var medium: String? = "",
    var operaSteps: String? = "",
    var pipelineName: String? = "",
    var pressure: String? = "",
    var temperature: String? = ""
):Parcelable
