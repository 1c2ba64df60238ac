/*
 * Shows each option as its letter and text, serving as the nested read-only option list in
 * ExaminationListItemAdapter.
 */
package com.elvavik.safetrain.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvavik.safetrain.R
import com.elvavik.safetrain.bean.OptionsListBean

class OptionsListAdapter: BaseQuickAdapter<OptionsListBean, BaseViewHolder>(R.layout.item_option_list1) {
    override fun convert(holder: BaseViewHolder, item: OptionsListBean) {
        holder.setText(R.id.mctvOptionType, item.optionType)
            ?.setText(R.id.tvOptionName, item.optionName)
        val llItemRoot = holder.getView<LinearLayout>(R.id.llItemRoot)
        // A tap on the row only redraws the whole list and changes no option data.
        llItemRoot.setOnClickListener {
            this@OptionsListAdapter.notifyDataSetChanged()
        }
    }
}
