/*
 * Binds each missed-check item to a row showing the owner, the part and its time window.
 */
package com.quatevik.ui.personwork.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.MissCheckListItem

class ShowMissCheckAdapter : BaseQuickAdapter<MissCheckListItem, BaseViewHolder>(R.layout.item_missed_plan) {
    override fun convert(holder: BaseViewHolder, item: MissCheckListItem) {
      // The window is split after the tilde, so a start of 08:00 and an end of 10:00 show as
      // "08:00~" above "10:00".
      holder.setText(R.id.id_tv_plan_name,item.ownerName)
          ?.setText(R.id.id_tv_point_name,item.identifyPart)
          ?.setText(R.id.id_tv_point_time,"${item.startTime}~\n${item.endTime}")
    }
}
