/*
 * Shows one message line for each omission record.
 */
package com.quatevik.ui.personwork.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.OmissionRecordBean

class OmissionRecordAdapter :
    BaseQuickAdapter<OmissionRecordBean, BaseViewHolder>(R.layout.adapter_omission_record_item) {
    override fun convert(holder: BaseViewHolder, item: OmissionRecordBean) {
        // A null msg leaves tvName untouched instead of setting it.
        item.msg?.let { holder.setText(R.id.tvName, it) }
    }
}
