/*
 * Shows one scan check record with its owner, frequency and finish time, plus either the missed
 * marker or the date view, chosen by rectify.
 */
package com.quatevik.ui.personwork.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.ScanRecordBean

class ScanCheckRecordAdapter : BaseQuickAdapter<ScanRecordBean.Item, BaseViewHolder>(R.layout.scan_check_record_item){
    override fun convert(helper: BaseViewHolder, item: ScanRecordBean.Item) {
        val tvDate = helper.getView<TextView>(R.id.tvDate)
        val tvMissed = helper.getView<TextView>(R.id.tvMissed)
        helper.setText(R.id.tvAddress,item.ownerName)
            .setText(R.id.tvName,item.frequencyName)
            .setText(R.id.tvFinishTime,item.finishTime)
        // rectify true shows tvMissed and hides tvDate, while false or null does the reverse. Both
        // branches set both views, so a recycled row is reset.
        if (item.rectify==true){
            tvMissed.visibility = View.VISIBLE
            tvDate.visibility = View.GONE
        }else{
            tvMissed.visibility = View.GONE
            tvDate.visibility = View.VISIBLE
        }

    }

}
