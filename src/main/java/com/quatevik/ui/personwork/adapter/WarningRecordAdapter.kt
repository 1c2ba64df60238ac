/*
 * Renders a two-level list and picks each row's item type from the node's class, which selects the
 * provider registered for that type.
 */
package com.quatevik.ui.personwork.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.quatevik.ui.personwork.bean.provider.RootNodeProvider
import com.quatevik.ui.personwork.bean.provider.SecondNodeProvider
import com.quatevik.ui.personwork.bean.section.ItemNode
import com.quatevik.ui.personwork.bean.section.RootNode

/**
 * Warning records grouped by day: RootNode rows (type 0) with their ItemNode records (type 1).
 */
class WarningRecordAdapter : BaseNodeAdapter() {

    init {
        // The root provider is added as full-span, so in a grid layout each day header takes a
        // whole row.
        addFullSpanNodeProvider(RootNodeProvider())
        addNodeProvider(SecondNodeProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        // Any other node class gets -1, which no provider is registered for.
        return when (data[position]) {
            is RootNode -> 0
            is ItemNode -> 1
            else -> -1
        }
    }
}
