package com.quatevik.ui.personwork

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.ThreeRuleBean

/**
 * Binds each ThreeRuleBean.ResponsibilityListBean to one row: the category name goes in one text
 * view and the count in the other.
 */
class RulesSecondAdapter (mData1: MutableList<ThreeRuleBean.ResponsibilityListBean>) : BaseQuickAdapter<ThreeRuleBean.ResponsibilityListBean, BaseViewHolder>(R.layout.item_rules_second_fragment) {

    override fun convert(helper: BaseViewHolder, item: ThreeRuleBean.ResponsibilityListBean) {
        helper.setText(R.id.tv_rule_second_name, item.categoryName)
        // The string template turns count into text, so setText receives a string and not an Int
        // resource id.
        helper.setText(R.id.tv_rule_second_count, "${item.count}")
    }
}
