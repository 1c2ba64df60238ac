/*
 * Binds a multi-type operator list in which type 1 rows show a license number and a signature
 * image, and type 2 rows use the add layout with no further binding. The four registered child
 * view ids let the host receive taps on the signature, the license number, the add button and the
 * delete button through the library's child click callback.
 */
package com.quatevik.ui.personwork.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.ImageLoader
import com.quatevik.R
import com.quatevik.ui.personwork.bean.Operators
import com.quatevik.utils.ImageUtil
import java.io.File

class AddOperatorAdapter(data: MutableList<Operators>?) :
    BaseMultiItemQuickAdapter<Operators,BaseViewHolder>(data) {
    init {
        // Item type values must match each Operators item's itemType; 1 is the operator row and 2
        // is the add row.
        addItemType(1, R.layout.item_operator)
        addItemType(2, R.layout.item_operator_add)
        addChildClickViewIds(R.id.img_sign_view)
        addChildClickViewIds(R.id.tv_operator_id)
        addChildClickViewIds(R.id.img_add)
        addChildClickViewIds(R.id.tv_delete)
    }

    override fun convert(helper: BaseViewHolder, item: Operators) {
        if (item.itemType == 1) {
            helper.setText(R.id.tv_operator_id, item.licenseNumber)
            val imgSign=helper.getView<ImageView>(R.id.img_sign_view)
            // A null signature becomes an empty string, which matches no prefix, so the local
            // signature file path is used if one is present.
            val url=item.userSignImg ?: ""
            // 远程签名地址用ImageUtil加载，否则加载本地签名文件
            if (url.startsWith("http")||url.startsWith("app/")||url.startsWith("wsc")){
                ImageUtil.setSign(context,item.userSignImg,imgSign)
            }else if (item.signImageInfo!=null) {
                item.signImageInfo?.path?.let {
                    ImageLoader.loadFileImage(
                        context!!,
                        File(it),
                        imgSign
                    )
                }
            }
        }
    }


}
