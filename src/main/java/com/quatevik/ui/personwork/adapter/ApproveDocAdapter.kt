/*
 * Lists uploaded training documents by name with an icon chosen from the file extension in the
 * URL. The extension is the text after the last dot.
 */
package com.quatevik.ui.personwork.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.ImageLoader
import com.quatevik.R
import com.quatevik.ui.personwork.bean.TrainPlanDetail

class ApproveDocAdapter :BaseQuickAdapter<TrainPlanDetail.TrainingPlanContentDto.UploadData, BaseViewHolder>(
    R.layout.item_doc_detail_view
){
    override fun convert(
        helper: BaseViewHolder,
        item: TrainPlanDetail.TrainingPlanContentDto.UploadData
    ) {
        helper.setText(R.id.tv_name,item.name)
        val img_img=helper.getView<ImageView>(R.id.img_img)

        // A URL with no dot makes lastIndexOf return -1, so substring(0) yields the whole URL,
        // which falls to the unknown-file icon.
        when(item.url?.substring(item.url!!.lastIndexOf(".")+1)){
            // A null URL sets no icon at all.
            null -> {}
            "jpg","png","jpeg" -> ImageLoader.loadImage(context, "", R.mipmap.ic_pic, img_img)
            "doc","docx" -> ImageLoader.loadImage(context, "", R.mipmap.ic_doc, img_img)
            "ppt","pptx" -> ImageLoader.loadImage(context, "", R.mipmap.ic_ppt, img_img)
            "xls","xlsx" -> ImageLoader.loadImage(context, "", R.mipmap.ic_xls, img_img)
            "pdf" -> ImageLoader.loadImage(context, "", R.mipmap.ic_pdf, img_img)
            "txt" -> ImageLoader.loadImage(context, "", R.mipmap.ic_txt, img_img)
            else ->ImageLoader.loadRoundedImage(context, "",R.mipmap.file_unknown, img_img, 0)
        }
    }

}
