/*
 * Lists risk notifications with their title, creator name and creation time, and a download button
 * on each row.
 */
package com.quatevik.ui.personwork.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.RiskNotificationItem

class RiskNotificationListAdapter : BaseQuickAdapter<RiskNotificationItem, BaseViewHolder>(R.layout.rick_notification_item){

    init {
        // Taps on downloadButton go to the child click listener that the host screen registers.
        addChildClickViewIds(R.id.downloadButton)
    }
    override fun convert(helper: BaseViewHolder, item: RiskNotificationItem) {
        helper.setText(R.id.tvName,item.title)
            .setText(R.id.tvUserName,item.createName)
            .setText(R.id.tvDate,item.createTime)
    }
}
