/*
 * Lists document entries with their file name, "更新时间：" plus the update time, and an icon picked
 * from the file name's extension.
 */
package com.quatevik.ui.personwork

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.ImageLoader
import com.quatevik.R
import com.quatevik.ui.personwork.bean.ThreeRuleDocumentBean

class RulesThirdAdapter(mData: MutableList<ThreeRuleDocumentBean>) : BaseQuickAdapter<ThreeRuleDocumentBean, BaseViewHolder>(R.layout.item_third_rules_fragment) {

    override fun convert(helper: BaseViewHolder, item: ThreeRuleDocumentBean) {
        helper.setText(R.id.tv_title, item.fileName)
        helper.setText(R.id.tv_updataTime,"更新时间："+item.updateTime)
        val pic = helper.getView<ImageView>(R.id.ivImage)
        // The extension is the text after the last dot, so "plan.docx" gives "docx" and the word
        // icon. With no dot, lastIndexOf returns -1 and the whole name is compared. Matching is
        // case-sensitive, so "PDF" matches nothing. A null name or an unlisted extension loads no
        // icon.
        when(item.fileName?.substring(item.fileName!!.lastIndexOf(".") + 1)){
            "doc","docx" -> ImageLoader.loadImage(context,"",R.mipmap.word,pic)
            "pdf" -> ImageLoader.loadImage(context,"",R.mipmap.pdf,pic)
            "png","jpg","jpeg" -> ImageLoader.loadImage(context,"",R.mipmap.img,pic)
            "ppt","pptx" -> ImageLoader.loadImage(context,"",R.mipmap.ppt,pic)
            "txt" -> ImageLoader.loadImage(context,"",R.mipmap.txt,pic)
            "xls","xlsx" -> ImageLoader.loadImage(context,"",R.mipmap.excel,pic)
        }
    }
}
