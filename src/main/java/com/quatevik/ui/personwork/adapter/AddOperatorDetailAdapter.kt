/*
 * Shows each operator's license number and signature in a single-layout list. A signature URL
 * containing the fixed static-file prefix is loaded remotely and can be tapped to open a one-image
 * preview. Any other signature is loaded from the local file path in signImageInfo.
 */
package com.quatevik.ui.personwork.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.ImageLoader
import com.quatevik.R
import com.quatevik.ui.personwork.bean.Operators
import com.quatevik.utils.ImagePreviewUtil
import com.quatevik.utils.ImageUtil
import java.io.File

/**
 * 特种作业提交审核后的详情
 */
class AddOperatorDetailAdapter : BaseQuickAdapter<Operators, BaseViewHolder>(
    R.layout.item_operator
) {
    override fun convert(helper: BaseViewHolder, operators: Operators) {
        helper.setText(R.id.tv_operator_id, operators.licenseNumber)
        val imgSign = helper.getView<ImageView>(R.id.img_sign_view)
        // Only a URL containing the static-file prefix counts as remote here, which is narrower
        // than the prefix checks in AddOperatorAdapter.
        if (operators.userSignImg != null && operators.userSignImg!!.contains("https://static.files.example/")) {
            ImageUtil.setSign(context, operators.userSignImg, imgSign)
            // The preview list holds just this row's URL, so the tap opens the preview at index 0.
            val imgData: MutableList<String> = ArrayList()
            if (operators.userSignImg != null && operators.userSignImg!!.isNotEmpty()) {
                operators.userSignImg?.let { imgData.add(it) }
                imgSign.setOnClickListener {
                    if (imgData.size > 0) ImagePreviewUtil.showImages(
                        context,
                        0,
                        imgData
                    )
                }
            }

        } else {

            // Nothing is loaded when signImageInfo or its path is null.
            operators.signImageInfo?.path?.let {
                ImageLoader.loadFileImage(
                    context!!,
                    File(it),
                    imgSign
                )
            }
        }
    }




}
