/*
 * Holds message-type data with id, parent id, depth and sort fields, and extends BaseNode so a
 * node adapter can show it.
 */
package com.quatevik.ui.personwork.bean

import com.chad.library.adapter.base.entity.node.BaseNode

data class Child(
    val actStatus: Int? = 0,
    val child: List<Any>? = listOf(),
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
) : BaseNode(){
    /**
     * Always null, so this node reports no sub-nodes and the child field is not fed into the node
     * hierarchy.
     */
    override val childNode: MutableList<BaseNode>?
        get() = null

}
