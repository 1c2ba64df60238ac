/*
 * Binds each Media item to a list row, showing its file name, a percent label and a progress bar,
 * and choosing one of two icons by contentType.
 */
package com.elvavik.safetrain.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.ImageLoader
import com.elvavik.safetrain.R
import com.elvavik.safetrain.bean.Media
import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar

class TrainChildDocumentListAdapter : BaseQuickAdapter<Media, BaseViewHolder>(R.layout.item_safe_train_list_doc_child_doc) {


    override fun convert(helper: BaseViewHolder, item: Media) {
        val mProgress: ZzHorizontalProgressBar = helper.getView(R.id.progressbg)
        helper.setText(R.id.tvContentName, item.fileName)
            .setText(R.id.tvPercent, "${item.rateProgress}%")
        var iconId = R.drawable.safe_train_1
        // A null rateProgress leaves the bar at 0.
        mProgress.progress = item.rateProgress ?: 0
        // Only contentType 2 switches the icon; any other value, null included, keeps
        // safe_train_1.
        if (item.contentType == 2) {
            iconId = R.drawable.safe_train_2
        }
        ImageLoader.loadRoundedImage(context, "", iconId, helper.getView(R.id.ivIcon)!!, 0)
    }
}
