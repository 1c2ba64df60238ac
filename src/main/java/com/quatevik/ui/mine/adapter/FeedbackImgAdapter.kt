/*
 * Shows feedback image thumbnails in rounded-corner views, each with a delete icon, and treats a
 * null entry as the add-image slot.
 */
package com.quatevik.ui.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.ImageLoader
import com.quatevik.R
import com.quatevik.ui.taskcenter.images.ImageInfo

class FeedbackImgAdapter : BaseQuickAdapter<ImageInfo?, BaseViewHolder>(R.layout.item_feedback_img) {
    init {
        // Taps on the delete icon reach the owner through the child-click listener, not the item
        // click.
        addChildClickViewIds(R.id.ivDelete)
    }

    override fun convert(helper: BaseViewHolder, item: ImageInfo?) {
        val ivImg = helper.getView<ImageView>(R.id.ivImg)
        // A null item draws the img_add drawable and hides the delete icon, so the add slot offers
        // no delete.
        if (item == null) {
            ImageLoader.loadCornerImage(context, "", R.drawable.img_add, ivImg, 3)
            helper.setVisible(R.id.ivDelete, false)
        } else {
            ImageLoader.loadCornerImage(context, item.path, 0, ivImg, 3)
            helper.setVisible(R.id.ivDelete, true)
        }
    }
}
