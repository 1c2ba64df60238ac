/*
 * Fills the shared task item row for scan check tasks with the formatted start date, the title,
 * the type name and an icon chosen by task type.
 */
package com.quatevik.ui.personwork.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.DateUtil
import com.library.utils.ImageLoader
import com.quatevik.R
import com.quatevik.bean.ListTaskBean

class ScanCheckAdapter: BaseQuickAdapter<ListTaskBean, BaseViewHolder>(R.layout.system_task_item_layout) {

    override fun convert(helper: BaseViewHolder, item: ListTaskBean) {

        // Unlike the device list that uses the same layout, this row shows tvDate and hides
        // tvTime.
        helper
            .setText(R.id.tvDate,DateUtil.formatDate(item.startTime))
            ?.setVisible(R.id.tvDate, true)
            ?.setGone(R.id.tvTime, true)
            ?.setText(R.id.tvTaskName, item.title)
            ?.setText(R.id.tvTaskType, item.taskTypeName)


        // taskType 400 selects mini_scan_icon and every other value selects app_scan_icon; the
        // item supplies no image of its own.
        ImageLoader.loadRoundedImage(
            this.context,
            "",
            if (item.taskType == 400) R.mipmap.mini_scan_icon else R.mipmap.app_scan_icon,
            helper.getView<ImageView>(R.id.rivTask),
            0,
           )

    }

}
