/*
 * Models one entry as a BaseExpandNode for the library's node adapters; all fields are nullable
 * and default to 0 or empty.
 */
package com.quatevik.ui.personwork.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * child holds the list as given, kept apart from the childNode that the node base class declares.
 */
data class NewsSettingItem(
    val actStatus: Int? = 0,
    val child: List<Child>? = arrayListOf(),
    val depth: Int? = 0,
    val enabled: Int? = 0,
    val id: Int? = 0,
    val msgCode: String? = "",
    val msgName: String? = "",
    val msgType: Int? = 0,
    val parentId: Int? = 0,
    val remark: String? = "",
    val sort: Int? = 0,
    val tag: String? = ""
) : BaseExpandNode() {
    override val childNode: MutableList<BaseNode>?
        get() = TODO("Not yet implemented")


}
