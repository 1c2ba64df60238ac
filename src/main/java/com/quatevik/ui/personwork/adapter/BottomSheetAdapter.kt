/*
 * Shows dictionary entries as checkboxes and writes each toggle back to the item.
 */
package com.quatevik.ui.personwork.adapter

import android.widget.CheckBox
import android.widget.CompoundButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.DictionaryItemBean

class BottomSheetAdapter(categoryList: MutableList<DictionaryItemBean.ItemsBean>) :
    BaseQuickAdapter<DictionaryItemBean.ItemsBean, BaseViewHolder>(
    R.layout.item_bottom_sheet_checkbox) {

    /**
     * This is the list passed to the constructor, held apart from the adapter's data. The listener
     * also updates the entry at the holder's current adapterPosition.
     */
    private var mCategoryList:MutableList<DictionaryItemBean.ItemsBean> = categoryList

    /**
     * The checkbox state is restored from item.isChecked on every bind, so selections survive
     * scrolling.
     */
    override fun convert(holder: BaseViewHolder, item: DictionaryItemBean.ItemsBean) {
        holder.setText(R.id.tv_check,item.name)

        val cb = holder.getView<CheckBox>(R.id.checkboxTab)
        cb?.setOnCheckedChangeListener(null)
        cb?.isChecked=item.isChecked
        // The listener is cleared before isChecked is set, so binding does not fire it for the
        // previous item position.
        cb?.setOnCheckedChangeListener { buttonView: CompoundButton, ischeck: Boolean ->
            item.isChecked=ischeck
            // 同步更新列表中对应位置的选中状态
            mCategoryList[holder.adapterPosition].isChecked=ischeck
        }
    }


}
