/*
 * Shows each law or rule entry with its title, its publish date and a fileView that appears only
 * for one combination of flags.
 */
package com.quatevik.ui.personwork.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.db.LawRuleBean

class LawRuleAdapter(mData: List<LawRuleBean>) :
    BaseQuickAdapter<LawRuleBean, BaseViewHolder>(R.layout.item_iaw_rule) {
    override fun convert(helper: BaseViewHolder, item: LawRuleBean) {
        helper.setText(R.id.titleView,item.title).setText(R.id.filterView,item.publishDate)
        // fileView stays visible only when displayType is 0 and topState is 1; any other pair
        // hides it.
        helper.setGone(R.id.fileView,if(item.displayType==0 && item.topState==1) false else true)
    }
}
