/*
 * Parcelable record pairing an analysis time with its detection result; both fields are mutable
 * and default to empty strings.
 */
package com.quatevik.ui.personwork.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PowerAnalyzes(var analyzeTime: String? = "" ,var detectionResult: String? = "") : Parcelable
