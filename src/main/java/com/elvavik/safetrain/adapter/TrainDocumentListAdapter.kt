/*
 * Binds each TrainingDocumentListBean to a row showing an icon chosen by contentType, the content
 * name, total hours with a 学时 suffix, a pass or no-pass label by status, and a percent derived
 * from mediaRates. Of the three rates computed, only rate1 is displayed; rate2 and rate3 are just
 * logged.
 */
package com.elvavik.safetrain.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.ImageLoader
import com.library.utils.LogUtil
import com.elvavik.safetrain.R
import com.elvavik.safetrain.bean.TrainingDocumentListBean

class TrainDocumentListAdapter :
    BaseQuickAdapter<TrainingDocumentListBean, BaseViewHolder>(R.layout.item_safe_train_list_doc) {

    override fun convert(helper: BaseViewHolder, item: TrainingDocumentListBean) {
        var iconId = R.drawable.safe_train_1
        // contentType 2 and 3 each pick their own icon; any other value, null included, keeps
        // safe_train_1.
        if (item.contentType == 2) {
            iconId = R.drawable.safe_train_2
        } else if (item.contentType == 3) {
            iconId = R.drawable.safe_train_3
        }
        ImageLoader.loadRoundedImage(context, "", iconId, helper.getView(R.id.ivIcon)!!, 0)
        // A single media shows its own progress; several show the share finished at 100%
        var rate1 = 0
        if (item.mediaRates?.size == 1) {
            rate1 = item.mediaRates!![0].rateProgress ?: 0
        } else if (item.mediaRates != null) {
            // For example, 4 media with 3 at 100 give 3f / 4 * 100 = 75; the float division keeps
            // the fraction before toInt truncates. An empty list gives 0f / 0 = NaN, which toInt
            // turns into 0, and a null list leaves rate1 at 0.
            rate1 = (item.mediaRates!!.filter { it.rateProgress == 100 }.size
                .toFloat() / (item.mediaRates?.size ?: 0) * 100).toInt()
        }
        LogUtil.log("rate1========$rate1")
        val rate2 = item.mediaRates?.filter { it.rateProgress == 100 }?.size
        LogUtil.log("rate2========$rate2")
        val rate3 = item.mediaRates?.filter { it.rateProgress == 100 }?.size
            ?.toFloat()?.div(item.mediaRates?.size ?: 0)
        LogUtil.log("rate3========$rate3")
        // Status 2 shows tvTrainPass and hides tvTrainNoPass; any other status, null included,
        // does the reverse.
        helper.setText(R.id.tvContentName, item.trainingContent)?.setText(
            R.id.tvPeriod,
            "${item.totalHours}学时"
        )?.setGone(R.id.tvTrainPass,item.status!=2)
            ?.setGone(R.id.tvTrainNoPass,item.status==2)
            ?.setText(R.id.tvPercent, "$rate1%")
    }

}
