/*
 * Lists work tickets that can be linked, each with a category icon, name, status, serial number,
 * formatted apply time and a check box. Selection is kept both in each item's checked flag and in
 * a position-keyed map. Every bind rebuilds the map entry from the item, and the check box
 * listener updates both together.
 */
package com.quatevik.ui.personwork.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.DateUtil
import com.quatevik.R
import com.quatevik.ui.personwork.bean.AssociateTicketBeanItem
import java.util.HashMap

/**
 * 关联作业票
 */
class TicketAssociateAdapter : BaseQuickAdapter<AssociateTicketBeanItem, BaseViewHolder>(R.layout.item_associate_ticket) {
    /**
     * Keys are absolute adapter positions and only true is ever stored, so the presence of a key
     * means checked.
     */
    private val map: HashMap<Int, Boolean> = HashMap()
    override fun convert(holder: BaseViewHolder, item: AssociateTicketBeanItem) {
        // A procStatus of 100 hides tv_status and shows tv_un_status; any other value does the
        // reverse.
        holder.setText(R.id.tv_name, item.categoryName)
            ?.setGone(R.id.tv_status, item.procStatus == 100)
            ?.setGone(R.id.tv_un_status, item.procStatus != 100)
            ?.setText(R.id.tv_sn, item.serialNumber)
            ?.setText(R.id.tv_time, DateUtil.formatDate(item.applyTime))
        val cb = holder.getView<CheckBox>(R.id.checkbox)
        // A checked item is copied into the map here, and an unchecked item removes any
        // existing entry at this position.
        if (item.checked) {
            map[holder.absoluteAdapterPosition] = true
        } else {
            map.remove(holder.absoluteAdapterPosition)
        }
        // A new listener is attached on each bind and captures this item, so toggling updates the
        // right bean even on a recycled holder.
        cb.setOnCheckedChangeListener { _, isChecked ->
            item.checked = isChecked
            if (isChecked) {
                map[holder.absoluteAdapterPosition] = true
            } else {
                map.remove(holder.absoluteAdapterPosition)
            }
        }
        // The box shows the map's state for this position, which now matches item.checked.
        if (map.containsKey(holder.absoluteAdapterPosition)) {
            cb.isChecked = true
        } else {
            cb.isChecked = false
        }
        val iv_icon = holder.getView<ImageView>(R.id.iv_icon)
        // Codes 1 to 9 each pick one icon; any other code sets nothing, leaving the image from the
        // view's last bind.
        when (item.categoryCode) {
            1 -> {
                iv_icon.setImageResource(R.mipmap.lifting_operation)
            }
            2 -> {
                iv_icon.setImageResource(R.mipmap.high_work)
            }
            3 -> {
                iv_icon.setImageResource(R.mipmap.hot_work)
            }
            4 -> {
                iv_icon.setImageResource(R.mipmap.confined_space_operating_ticket)
            }
            5 -> {
                iv_icon.setImageResource(R.mipmap.temporary_use_of_electricity)
            }
            6 -> {
                iv_icon.setImageResource(R.mipmap.excavation_operation)
            }
            7 -> {
                iv_icon.setImageResource(R.mipmap.temporary_work)
            }
            8 -> {
                iv_icon.setImageResource(R.mipmap.other_operating)
            }
            9 -> {
                iv_icon.setImageResource(R.mipmap.danger_work)
            }
        }
    }
}
