/*
 * Adapter for the preview grids. It binds each ResponsibilityListBean to an item_three_rule cell
 * and shows only its categoryName in tvName.
 */
package com.quatevik.ui.personwork.threesystem

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.ThreeRuleBean

class ThreeRuleAdapter(mData1: MutableList<ThreeRuleBean.ResponsibilityListBean>) : BaseQuickAdapter<ThreeRuleBean.ResponsibilityListBean, BaseViewHolder>(R.layout.item_three_rule){
    override fun convert(helper: BaseViewHolder, item: ThreeRuleBean.ResponsibilityListBean
    ) {
        // Runs for each bound cell. A null categoryName is passed on to setText unchanged.
        helper.setText(R.id.tvName, item.categoryName)
    }
}
