/*
 * Lists saved ticket templates with a category icon, name, title, creation time, a default marker,
 * the applying unit and the creator. The applying unit is not a field of the item; it is read by
 * parsing the item's JSON template string on every bind. Clicks on the check box are left to the
 * caller through the child click listener.
 */
package com.quatevik.ui.personwork.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.DateUtil
import com.library.utils.JsonUtil
import com.quatevik.R
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.TicketTemplateItem

class TicketTemplateAdapter : BaseQuickAdapter<TicketTemplateItem, BaseViewHolder>(R.layout.item_ticket_template) {
    init {
        addChildClickViewIds(R.id.checkbox)
    }

    override fun convert(holder: BaseViewHolder, item: TicketTemplateItem) {
        // Parsing happens on each bind, and only ticketInfo.applyUnit is read from the result.
        val tmp: ApplyLifitingTicketRequest = JsonUtil.fromJson(item.template,ApplyLifitingTicketRequest::class.java)
        val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
        // This uses the same code-to-icon table as the linked ticket list, and codes outside 1 to
        // 9 keep the previous image.
        when (item.categoryCode) {
            1 -> {
                ivIcon.setImageResource(R.mipmap.lifting_operation)
            }
            2 -> {
                ivIcon.setImageResource(R.mipmap.high_work)
            }
            3 -> {
                ivIcon.setImageResource(R.mipmap.hot_work)
            }
            4 -> {
                ivIcon.setImageResource(R.mipmap.confined_space_operating_ticket)
            }
            5 -> {
                ivIcon.setImageResource(R.mipmap.temporary_use_of_electricity)
            }
            6 -> {
                ivIcon.setImageResource(R.mipmap.excavation_operation)
            }
            7 -> {
                ivIcon.setImageResource(R.mipmap.temporary_work)
            }
            8 -> {
                ivIcon.setImageResource(R.mipmap.other_operating)
            }
            9 -> {
                ivIcon.setImageResource(R.mipmap.danger_work)
            }
        }

        // The default marker shows only when defaultStatus is exactly 1.
        holder.setText(R.id.tv_ticket_category_name, item.categoryName)
            .setText(R.id.tv_title, item.title)
             .setText(R.id.tv_create_time, DateUtil.formatDate(item.createTime))
            .setVisible(R.id.iv_status_default, item.defaultStatus==1)

        // applyUnit comes from the ticketInfo of the parsed template
        if (!(tmp.ticketInfo?.applyUnit.isNullOrEmpty())){
            holder.setText(R.id.tv_apply_unit, tmp.ticketInfo?.applyUnit)
        } else {
            // An empty string is written rather than skipping the call, so a reused row never
            // keeps the unit of an earlier template.
            holder.setText(R.id.tv_apply_unit, "")
        }
        // Likewise an empty creator name clears the previous text.
        if (!(item.createName.isNullOrEmpty())){
            holder.setText(R.id.tv_applyer, item.createName)
        } else {
            holder.setText(R.id.tv_applyer, "")
        }

    }
}
