/*
 * Lists check or rectification records with a row number, a problem text and an owner. The details
 * link opens one of two statistic screens.
 */
package com.quatevik.ui.personwork.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.DebouncedClickListener
import com.quatevik.R
import com.quatevik.ui.personwork.analysis.RiskDetailStatisticActivity
import com.quatevik.ui.personwork.analysis.RiskRectifyDetailStatisticActivity
import com.quatevik.ui.personwork.bean.RecordDto

class CheckRecordAapter : BaseQuickAdapter<RecordDto, BaseViewHolder>(
    R.layout.item_record_detail){
    override fun convert(helper: BaseViewHolder, item: RecordDto) {
        // Row numbers are one-based, so position 0 shows "1". The problem text falls back to
        // taskName when riskPart is null or empty.
        helper.setText(R.id.tv_problem_id, (helper.adapterPosition + 1).toString())
            .setText(R.id.tv_problem, if (item.riskPart.isNullOrEmpty()) item.taskName else item.riskPart)
            .setText(R.id.tv_risk_name, item.ownerName)
            .getView<TextView>(R.id.tv_details).setOnClickListener(object :DebouncedClickListener(){
                override fun click(view: View) {
                    // A record with a non-empty taskName opens the rectification detail screen,
                    // and any other record opens the risk detail screen.
                    if (!item.taskName.isNullOrEmpty())RiskRectifyDetailStatisticActivity.toRiskRectifyDetailStatisticActivity(context,item)
                    else RiskDetailStatisticActivity.toRiskDetailStatisticActivity(context,item)

                }

            })
    }
}
