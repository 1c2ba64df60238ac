/*
 * Binds each risk item into a row. The row shows a background that marks the first row, a 1-based
 * number, the risk name, a single level badge, the accident name and the check items joined into
 * one text. Every view is set on each bind, so a recycled row never keeps values from an earlier
 * item.
 */
package com.quatevik.ui.personwork.jobguide

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.JobRiskBean

class JobGuideAdapter : BaseQuickAdapter<JobRiskBean, BaseViewHolder>(R.layout.item_jobguide) {

    override fun convert(helper: BaseViewHolder, item: JobRiskBean) {
        // The first row gets its own background and every later row shares the second one.
        if (helper.layoutPosition == 0) {
            helper.setBackgroundResource(R.id.cslRoot, R.drawable.bg_job_guide_item1)
        } else {
            helper.setBackgroundResource(R.id.cslRoot, R.drawable.bg_job_guide_item2)
        }
        // The number is the adapter position plus one: position 0 shows "1".
        helper.setText(R.id.tvNum, (helper.adapterPosition + 1).toString())
                .setText(R.id.tvRiskName, item.riskName)
        // All four badges are hidden first, then at most one is shown. Levels 2, 3 and 4 show
        // their own badge, any other non-null level shows badge 1, and a null level shows none.
        helper.setGone(R.id.tvRiskLevel1, true)
                .setGone(R.id.tvRiskLevel2, true)
                .setGone(R.id.tvRiskLevel3, true)
                .setGone(R.id.tvRiskLevel4, true)
        item.riskLevel?.apply {
            when (this) {
                2 -> helper.setGone(R.id.tvRiskLevel2, false)
                3 -> helper.setGone(R.id.tvRiskLevel3, false)
                4 -> helper.setGone(R.id.tvRiskLevel4, false)
                else -> helper.setGone(R.id.tvRiskLevel1, false)
            }
        }
        helper.setText(R.id.tvAccident, item.accidentName ?: "")
        // Check contents are joined with a newline only between entries: ["a", "b"] becomes
        // "a\nb". A null or empty checklist sets blank text.
        if (item.checklist?.isNotEmpty() == true) {
            val content = StringBuilder()
            item.checklist.apply {
                val size = this.size
                for (i in 0..size - 1) {
                    content.append(this[i].checkContent)
                    if (i < this.size - 1) {
                        content.append("\n")
                    }
                }
            }
            helper.setText(R.id.tvCheck, content.toString())
        } else {
            helper.setText(R.id.tvCheck, "")
        }
    }

}
