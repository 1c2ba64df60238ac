/*
 * Lists departments with their overdue total, and tapping a row's tvOtherStyle view opens
 * ShowMissCheckListActivity for that department. The listener is attached again on every bind, so
 * a recycled row always refers to the item it currently shows.
 */
package com.quatevik.ui.personwork.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.DebouncedClickListener
import com.quatevik.R
import com.quatevik.bean.MajorHazardStatisticsDto
import com.quatevik.ui.personwork.analysis.ShowMissCheckListActivity

class MissCheckAapter(mData: List<MajorHazardStatisticsDto?>?) :
    BaseQuickAdapter<MajorHazardStatisticsDto, BaseViewHolder>(R.layout.item_miss_layout) {
    override fun convert(helper: BaseViewHolder, item: MajorHazardStatisticsDto) {
        // overdueTotal is turned into text through a string template before it is shown.
        helper.setText(R.id.tvDept, item.departmentName)
            .setText(R.id.tvTimeNum, "${item.overdueTotal}")

        helper.getView<TextView>(R.id.tvOtherStyle)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun click(view: View) {

                    // Passes the department name, the department id and the fixed "week" value to
                    // the activity's launcher.
                    ShowMissCheckListActivity.toShowMissCheckListActivity(
                        context,
                        item?.departmentName,
                        item?.departmentId,
                        "week"
                    )


                }

            })

    }
}
