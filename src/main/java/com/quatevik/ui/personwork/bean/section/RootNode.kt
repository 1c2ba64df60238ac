/*
 * Expandable tree node with a title. A null child list leaves childNode null, so the node has
 * nothing to expand.
 */
package com.quatevik.ui.personwork.bean.section

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * One day of warning records: the title is the date, the children are that day's ItemNodes. The
 * list is copied, so later changes to the caller's list do not reach the adapter.
 */
class RootNode(childNode: List<BaseNode>?, val title: String?) : BaseExpandNode() {
    /**
     * The copy is made once, when the node is constructed.
     */
    override val childNode: MutableList<BaseNode>? = childNode?.toMutableList()
}
