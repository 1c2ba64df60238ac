package com.quatevik.ui.personwork.adapter

import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.DictionaryItemBean

/**
 * The checkbox writes straight back into the item, so the list data holds the selection state.
 */
class EmployeeCheckBoxAdapter : BaseQuickAdapter<DictionaryItemBean.ItemsBean, BaseViewHolder>(R.layout.item_employee_checkbox) {
    override fun convert(holder: BaseViewHolder, item: DictionaryItemBean.ItemsBean) {
        item.name?.apply {
            holder.getView<TextView>(R.id.tv_employee_check_name).text = this
        }
        val checkBox = holder.getView<CheckBox>(R.id.checkbox_check)
        // The previous item's listener is cleared first, so setting the state here does not
        // write that value into the previous item.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = item.isChecked
        checkBox.setOnCheckedChangeListener { _, check ->
            item.isChecked = check
        }
    }
}
