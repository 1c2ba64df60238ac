package com.quatevik.ui.personwork.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.bean.MediaInfo
import com.quatevik.ui.personwork.bean.ContractorPaperListBean
import com.quatevik.ui.taskcenter.images.ReportImageAdapter
import com.quatevik.widget.MyItemView

class ContractorPaperAdapter : BaseQuickAdapter<ContractorPaperListBean.Item, BaseViewHolder>(R.layout.item_contractor_paper) {

    /**
     * With no URL, both the image list and its label are hidden. With a URL, both are shown
     * again and a single-image adapter is bound.
     */
    private fun showCertificateImages(holder: BaseViewHolder, mediaInfo: MediaInfo?) {
        if (mediaInfo?.url.isNullOrEmpty()) {
            holder.setGone(R.id.rv_report_images, true)
            holder.setGone(R.id.tv_certificate, true)
        } else {
            holder.setGone(R.id.rv_report_images, false)
            holder.setGone(R.id.tv_certificate, false)
            val list = arrayListOf<String>()
            // The `?:""` never applies here, because this branch only runs when the URL is not
            // null or empty.
            list.add(mediaInfo?.url?:"")
            val adapter = ReportImageAdapter(list, context)
            val full = holder.getView<RecyclerView>(R.id.rv_report_images)
            full.adapter = adapter
        }
    }

    override fun convert(holder: BaseViewHolder, item: ContractorPaperListBean.Item) {
        // Null fields are shown as empty text, so a recycled row keeps no text from an earlier item.
        holder.getView<MyItemView>(R.id.my_item_paper_name).setRightText(item.paperName ?: "")
        holder.getView<MyItemView>(R.id.my_item_paper_number).setRightText(item.paperSn ?: "")
        holder.getView<MyItemView>(R.id.my_item_expire_date).setRightText(item.paperExpireDate ?: "")
        showCertificateImages(holder, item.certificate)
    }
}
