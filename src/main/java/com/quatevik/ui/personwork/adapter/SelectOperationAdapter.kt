package com.quatevik.ui.personwork.adapter

import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.ui.ShowDocumentActivity
import com.library.utils.LogUtil
import com.library.utils.ToastUtils
import com.elvavik.safetrain.util.VideoUtil
import com.quatevik.R
import com.quatevik.bean.MediaInfo
import com.quatevik.ui.personwork.bean.CheckApplySpaceTicket
import com.quatevik.ui.personwork.bean.ContractorListBean
import com.quatevik.ui.personwork.bean.OperationItem
import com.quatevik.ui.personwork.bean.RiskPointBean
import com.quatevik.utils.ImagePreviewUtil

/**
 * Renders a one-line text row for several unrelated item kinds and picks the label field by
 * runtime type: operation name, space ticket title, risk point part, contractor name or media file
 * name. Media rows are coloured and clickable, and a click opens the file by its extension. Images
 * open in a preview, video files are left alone and any other file opens in ShowDocumentActivity.
 * Items of any other type leave the row text as it is.
 */
class SelectOperationAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.operation_select_item_layout){



    override fun convert(helper: BaseViewHolder, item: Any) {

        if (item is OperationItem) {
            helper.setText(R.id.tvText, item.name)
        } else if(item is CheckApplySpaceTicket) {
            helper.setText(R.id.tvText, item.lsTitle)
        } else if (item is RiskPointBean) {
            // 风险点
            helper.setText(R.id.tvText, item.identifyPart)
        } else if (item is ContractorListBean.ContractorItem) {
            // 承包商
            helper.setText(R.id.tvText, item.contractorName)
        }  else if (item is MediaInfo) {
            // Only media rows get a text colour and a click listener here.
            val textView = helper.getView<TextView>(R.id.tvText)
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_1F7CFF))
            textView.text = item.fileName

            textView.setOnClickListener {
                val url = item.url
                // The extension is the text after the last dot, lowercased; for example, a url
                // ending in report.PDF gives "pdf". With no dot, lastIndexOf returns -1, so the
                // whole url is taken.
                val urlsuffix = url.substring(url.lastIndexOf(".") + 1, url.length)
                var urlSuffix = urlsuffix.toLowerCase()
                LogUtil.log("urlSuffix=== "+urlSuffix)
                // Only these four extensions are previewed as images, and the comparison runs
                // after lowercasing, so JPG also matches.
                if ( urlSuffix == "jpg" || urlSuffix ==  "jpeg" || urlSuffix == "gif" || urlSuffix ==  "png") {
                    //图片预览
                    val showImages: MutableList<String> = ArrayList()
                    showImages.add(url)
                    if (showImages.size > 0) {
                        // The list holds just this url, so the preview opens at index 0.
                        ImagePreviewUtil.showImages(context, 0, showImages)
                    } else {
                        ToastUtils.show2("该图片无法预览")
                    }
                } else if (VideoUtil.isVideo(urlSuffix) ){
                    // 视频文件不做处理
                }else {
                    // Any extension that is neither image nor video goes to ShowDocumentActivity
                    // with the oss path as id, the url, the file name, the confirm button turned
                    // off and a click position of 0.
                    val bundle = Intent()
                    bundle.putExtra("id", item.ossPath)
                    bundle.putExtra("fileUrl",url)
                    bundle.putExtra("fileName",item.fileName)
                    bundle.putExtra("isShowCofirmButton",false)
                    bundle.putExtra("clickPosition",0)
                    bundle.setClass(context,ShowDocumentActivity::class.java!!)
                    context.startActivity(bundle)
                }
            }
        }

    }

}
