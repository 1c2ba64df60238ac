/*
 * Shows one held certificate per row: its name, number, expiry date, issuing body and online check
 * result, with its images in a nested list. The issuing-body and online-check rows are hidden when
 * their values are null or empty. The certificate image URLs are gathered into a new image adapter
 * on each bind.
 */
package com.quatevik.ui.personwork.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.EmployeeDetailBean
import com.quatevik.ui.taskcenter.images.ReportImageAdapter

/**
 * 员工个人信息-持证信息
 */
class EmployeeCardAdapter : BaseQuickAdapter<EmployeeDetailBean.Paper, BaseViewHolder>(R.layout.item_emploee_card) {
    override fun convert(helper: BaseViewHolder, item: EmployeeDetailBean.Paper) {
        helper.setText(R.id.tv_emploee_card_name, item.qualificationValue)
            .setText(R.id.tv_emploee_card_num, item.serialNumber)
            .setText(R.id.tv_emploee_card_num, item.serialNumber)
            .setText(R.id.tv_emploee_card_valid_date_content, item.effectEndDate)
            .setText(R.id.tv_emploee_card_organiazition_content, item.issuingAgency)
            .setText(R.id.tv_emploee_card_online_verifition_content, item.webSearchSituation)
            .setGone(R.id.layout_emploeee_card_organization, item.issuingAgency.isNullOrEmpty())
            .setGone(R.id.layout_emploeee_card_verifition, item.webSearchSituation.isNullOrEmpty())

        val recyclerView = helper.getView<RecyclerView>(R.id.rv_emploee_card_img)
        // Only non-null URLs are collected. If certificates is null or empty, the adapter is cleared,
        // so a recycled holder shows no earlier images.
        recyclerView.adapter = null
        // Entries that are null or have a null URL are skipped. For three certificates where one
        // is null and one has no URL, the image adapter gets one URL; if every entry is skipped,
        // an adapter with an empty list is still set.
        item.certificates?.apply {
            if (this.size > 0) {
                val mDatas = arrayListOf<String>()
                this.forEach {
                    it?.apply {
                        it.url?.apply {
                            mDatas.add(this)
                        }
                    }
                }
                val adapter = ReportImageAdapter(mDatas, context)
                recyclerView.adapter = adapter
            }
        }
    }
}
