/*
 * Binds dictionary category items of type DictionaryItemBean.ItemsBean into rows built from
 * category_item_layout, showing only each item's name.
 */
package com.quatevik.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.DictionaryItemBean

class TroubleCategoryAdapter(categoryList: List<DictionaryItemBean.ItemsBean>?) : BaseQuickAdapter<DictionaryItemBean.ItemsBean, BaseViewHolder>(R.layout.category_item_layout){

    override fun convert(helper: BaseViewHolder, item: DictionaryItemBean.ItemsBean) {
        helper.setText(R.id.name, item.name)
    }

}
