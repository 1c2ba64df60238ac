/*
 * Shows the name of each dictionary entry in a single-text row.
 */
package com.quatevik.ui.personwork.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.DictionaryItemBean

class BottomSheetCommonAdapter : BaseQuickAdapter<DictionaryItemBean.ItemsBean, BaseViewHolder>(
    R.layout.item_bottom_sheet){
    override fun convert(holder: BaseViewHolder, item: DictionaryItemBean.ItemsBean) {
        // When name is null, the TextView keeps whatever text it already had.
        item?.name?.let {
            holder.getView<TextView>(R.id.tv_check).text=it
        }
    }
}
