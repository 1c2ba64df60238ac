/*
 * Maps a review status string to a label and a colour resource and applies both to a TextView.
 */
package com.quatevik.utils

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quatevik.R

object ViewUtil {
    /**
     * Shows a review status on view: "handle" under review, "end" passed, "apply" sent back to the
     * applicant; any other status is shown as it is.
     */
    fun setViewByStatus(context: Context, status: String?, view: TextView) {
        // Each branch yields a text and colour pair. An unknown status keeps its own text in
        // colour c_8594A2, and null shows empty text.
        val (text, color) = when (status) {
            "handle" -> "审核中" to R.color.c_FF9100
            "end" -> "已通过" to R.color.green_5CBF27
            "apply" -> "已驳回" to R.color.app_text_red
            else -> (status ?: "") to R.color.c_8594A2
        }
        view.text = text
        view.setTextColor(ContextCompat.getColor(context, color))
    }
}
