package com.quatevik.event

import com.quatevik.ui.personwork.bean.NextExeUser

/**
 * Description: <接收传递的Event><br>
 */
data class MultipleSelectedUserEvent(
        var nextExeUsers: NextExeUser,
        var ischecked: Boolean? = false
)
