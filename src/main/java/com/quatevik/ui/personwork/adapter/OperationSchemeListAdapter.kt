/*
 * Lists operation plans with their name, space, approver, guardian, operator and creation date.
 */
package com.quatevik.ui.personwork.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.DateUtil
import com.quatevik.R
import com.quatevik.ui.personwork.bean.SpacePlanItem

class OperationSchemeListAdapter: BaseQuickAdapter<SpacePlanItem, BaseViewHolder>(R.layout.item_operation_scheme) {

    init {
        // Registers downloadButton for child clicks, so taps on it reach the child click listener
        // that the host screen sets on this adapter.
        addChildClickViewIds(R.id.downloadButton)
    }

    override fun convert(helper: BaseViewHolder, item: SpacePlanItem) {

        // Only createTime is reformatted, through DateUtil.formatDate; the other fields are shown
        // as stored.
        helper.setText(R.id.tvName,item.planName)
            .setText(R.id.tvSpaceName,item.limitSpaceTitle)
            .setText(R.id.tvAuditor,item.approver)
            .setText(R.id.tvSafeGuardian,item.guarder)
            .setText(R.id.tvConstructor,item.operator)
            .setText(R.id.tvDate,DateUtil.formatDate(item.createTime))

    }
}
