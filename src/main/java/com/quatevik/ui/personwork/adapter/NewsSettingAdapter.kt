/*
 * Node-tree adapter for news settings with three levels, each drawn by its own provider.
 * getItemType tells the adapter which provider renders a given node.
 */
package com.quatevik.ui.personwork.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.quatevik.ui.personwork.bean.MyNewsSettingItem
import com.quatevik.ui.personwork.bean.provider.NewsSettingRootNodeProvider
import com.quatevik.ui.personwork.bean.provider.NewsSettingSecondNodeProvider
import com.quatevik.ui.personwork.bean.provider.NewsSettingThirdNodeProvider

class NewsSettingAdapter :BaseNodeAdapter(){

    init {
        // The root provider is added as full span, so it takes the whole row width in a grid; the
        // two lower levels are added as normal providers.
        addFullSpanNodeProvider(NewsSettingRootNodeProvider())
        addNodeProvider(NewsSettingSecondNodeProvider())
        addNodeProvider((NewsSettingThirdNodeProvider()))
    }

    /**
     * Maps node classes to item types: MyNewsSettingItem gives 0, ChildBean gives 1 and ChildBeanX
     * gives 2, while any other node gives -1. These numbers must match the types the three
     * providers report.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node: BaseNode = data[position]
        if (node is MyNewsSettingItem) {
            node.isExpanded
            return 0
        } else if (node is MyNewsSettingItem.ChildBean) {
            return 1
        }else if ( node is MyNewsSettingItem.ChildBean.ChildBeanX){
            return 2
        }
        return -1
    }
}
