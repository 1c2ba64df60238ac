package com.quatevik.event

import com.quatevik.ui.personwork.bean.NextExeUser

/**
 * Description: <接收传递的Event><br>
 */
data class MultipleSelectedEvent(
        var nextExeUsers: List<NextExeUser>?,
        var fromFlag: Int? = 1
)
