/*
 * Reuses one violation row layout for three kinds of items and chooses the branch by the item's
 * runtime type; items of any other type bind nothing. Violation items fill only the three value
 * fields. Contractor and change items first rewrite the three label texts and then fill the
 * values. Change items also show a forward arrow and a creator name.
 */
package com.quatevik.ui.personwork.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.bean.ViolationListBean
import com.quatevik.ui.personwork.bean.ChangeFacilityListBean
import com.quatevik.ui.personwork.bean.ContractorListBean

class ViolationItemAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_risk_violation) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is ViolationListBean.ViolationItem) {
            val item = item
            holder.setText(R.id.tv_category_name, item.contractorName)
                ?.setText(R.id.tv_sub_category_name, item.peccancyEmployeeName)
                ?.setText(R.id.tv_level_name, item.peccancyDate)
        } else if (item is ContractorListBean.ContractorItem) {
            // The label texts are set from code so the same layout can describe contractors.
            holder.setText(R.id.tv_category, "\u627f\u5305\u5546\u8054\u7cfb\u4eba\uff1a")
                .setText(R.id.tv_sub_category, "\u627f\u5305\u5546\u7c7b\u578b\uff1a")
                .setText(R.id.tv_risk_desc, "\u627f\u5305\u5546\u540d\u79f0\uff1a")
            val item = item
            holder.setText(R.id.tv_category_name, item.contractorName)
                ?.setText(R.id.tv_sub_category_name, item.contractorType)
                ?.setText(R.id.tv_level_name, item.linkmanName)
        }else if (item is ChangeFacilityListBean.ChangeFacilityItem){
            // This is kept as a view reference because its typeface is set after the text is
            // filled.
            val tv_category=holder.getView<TextView>(R.id.tv_risk_desc)
            holder.setText(R.id.tv_risk_desc, "\u53d8\u66f4\u7f16\u53f7\uff1a")
                .setText(R.id.tv_sub_category, "\u53d8\u66f4\u540d\u79f0\uff1a")
                .setText(R.id.tv_category, "\u7533\u8bf7\u65f6\u95f4\uff1a")
            val item = item
            holder.setText(R.id.tv_category_name, item.changeCode)
                ?.setText(R.id.tv_sub_category_name, item.changeName)
                ?.setText(R.id.tv_level_name, item.createTime)
                ?.setVisible(R.id.iv_forward,true)
                ?.setText(R.id.tv_username, item.createName)
            // This branch alone sets the typeface of these two views.
            tv_category.setTypeface(null, Typeface.NORMAL)// 正常字体
            holder.getView<TextView>(R.id.tv_category_name).setTypeface(null, Typeface.NORMAL)// 正常字体
        }
    }
}
