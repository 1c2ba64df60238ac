/*
 * Pairs a title with an Int checked flag, defaulting to empty and 0.
 */
package com.quatevik.ui.personwork.bean

data class NewsSettingBean(
    var title: String? = "",
    var isChecked:Int? = 0

)
