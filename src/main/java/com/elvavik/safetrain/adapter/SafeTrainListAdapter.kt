/*
 * Binds training records to list rows. The trainingType code picks an icon and a category label,
 * the start time is shown, and the status code decides which result badge is visible. The derived
 * label is also written back onto the item.
 */
package com.elvavik.safetrain.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.ImageLoader
import com.elvavik.safetrain.R
import com.elvavik.safetrain.bean.SafeTrainListBean

class SafeTrainListAdapter: BaseQuickAdapter<SafeTrainListBean, BaseViewHolder>(R.layout.item_safe_train_list) {

    override fun convert(helper: BaseViewHolder, item: SafeTrainListBean) {
        var iconId = -1
        var categoryName = ""
        // An unmatched trainingType leaves iconId at -1 and the label blank.
        when(item.trainingType){
            "team" -> {
                iconId = R.drawable.safe_train_home1
                categoryName = "班组教育培训"
            }
            "factory_level" -> {
                iconId = R.drawable.safe_train_home2
                categoryName = "厂级教育培训"
            }
            "work_shop" -> {
                iconId = R.drawable.safe_train_home3
                categoryName = "车间教育培训"
            }
            "appren_practice" -> {
                iconId = R.drawable.safe_train_home4
                categoryName = "师徒实习教育"
            }
            "safety" -> {
                iconId = R.drawable.safe_train_home5
                categoryName = "安全再培训"
            }
            "special_safety" -> {
                iconId = R.drawable.safe_train_home6
                categoryName = "专项安全培训"
            }
        }
        ImageLoader.loadRoundedImage(context, "", iconId, helper.getView<ImageView>(R.id.ivIcon), 0)
        helper.setText(R.id.tvTaskType, categoryName)
            ?.setText(R.id.tvPeriod, "开始时间：")
            ?.setText(R.id.tvPercent, item.trainingStartTime)
        // Storing the label on the bean keeps it with the item after binding, not only in the row
        // view.
        item.categoryName = categoryName

        // Each branch sets both badges because rows are recycled. Status 5 shows the pass badge,
        // 3, 4 and 6 show the fail badge, and any other status hides both.
        when(item.status){
            5 ->{
                helper.setVisible(R.id.tvTrainPass, true)
                    ?.setGone(R.id.tvTrainNoPass, true)
            }
            6, 4, 3 -> {
                helper.setVisible(R.id.tvTrainNoPass, true)
                    ?.setGone(R.id.tvTrainPass, true)
            }
            else ->{
                helper.setGone(R.id.tvTrainNoPass, true)
                    ?.setGone(R.id.tvTrainPass, true)
            }
        }
    }
}
