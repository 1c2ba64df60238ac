/*
 * Binds each safety precaution's risk factor and its confirmation state. A confirmed item shows
 * the signer's signature image, which opens a preview when tapped. An unconfirmed item shows the
 * tvConfirm view, which is registered for child clicks. A separate video flag is shown only when
 * addendum is 2.
 */
package com.quatevik.ui.personwork.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.ImageLoader
import com.quatevik.R
import com.quatevik.ui.personwork.bean.SafetyPrecautionsBean
import com.quatevik.utils.ImagePreviewUtil

class SafetyPrecautionsAdapter : BaseQuickAdapter<SafetyPrecautionsBean, BaseViewHolder>(R.layout.safety_precaution_item_layout) {

    init {
        addChildClickViewIds(R.id.tvConfirm)
    }

    override fun convert(helper: BaseViewHolder, item: SafetyPrecautionsBean) {

        helper.setText(R.id.tvName, item.riskFactor)
        val ivImg = helper.getView<ImageView>(R.id.ivImg)
        // Only isConfirmed 1 counts as confirmed; every other value shows tvConfirm and hides the
        // image.
        if (item.isConfirmed == 1) {
            // 显示签名图片
            helper.setGone(R.id.tvConfirm, true)?.setGone(R.id.ivImg, false)
            ImageLoader.loadImage(this.context, item.sureUserSignImg, R.mipmap.avatar_signature_default_icon, ivImg)
            ivImg.setOnClickListener {
                ImagePreviewUtil.showSingleImage(this.context, item.sureUserSignImg)
            }
        } else {
            // 显示 文字
            helper.setGone(R.id.tvConfirm, false)?.setGone(R.id.ivImg, true)
        }

        // addendum 2 shows tvVideoFlag, while 1, null or any other value hides it.
        when(item.addendum) {
            1 -> {
                helper.setGone(R.id.tvVideoFlag, true)
            }
            2 -> {
                helper.setGone(R.id.tvVideoFlag, false)
            }
            else -> {
                helper.setGone(R.id.tvVideoFlag, true)

            }
        }



    }
}
