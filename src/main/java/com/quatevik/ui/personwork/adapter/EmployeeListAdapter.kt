/*
 * Binds an employee row. It shows a round head photo when a URL exists, otherwise a text badge
 * made from the end of the name, then sets the name and clears the participation-time field.
 */
package com.quatevik.ui.personwork.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.ImageLoader
import com.quatevik.R
import com.quatevik.ui.personwork.bean.EmpolyeeListBean

class EmployeeListAdapter : BaseQuickAdapter<EmpolyeeListBean.EmpolyeeItem, BaseViewHolder>(R.layout.item_employee) {
    override fun convert(helper: BaseViewHolder, item: EmpolyeeListBean.EmpolyeeItem) {
        val ivFacePhoto = helper.getView<ImageView>(R.id.iv_face_photo)
        val sortTitleView = helper.getView<TextView>(R.id.personSortTitle)
        var headPhotoUrl: String = item.headPhotoUrl ?: ""
        if (TextUtils.isEmpty(item.headPhotoUrl)) {
            ivFacePhoto.visibility = View.INVISIBLE
            sortTitleView.visibility = View.VISIBLE
            var name: String? = item.name
            // length is null when the name is null or empty, so the badge then shows the name
            // unchanged.
            val length = name.takeIf { !name.isNullOrEmpty() }?.let { it!!.length }
            if (length != null && length >= 2) {
                // Keeps the last two characters: a four-character name such as "abcd" gives "cd",
                // and a one-character name is left whole.
                name = name?.let { it.substring(length - 2, length) }
            }
            sortTitleView.text = name
        } else {
            ivFacePhoto.visibility = View.VISIBLE
            sortTitleView.visibility = View.INVISIBLE
            ImageLoader.loadCircleImage(context, headPhotoUrl, R.mipmap.icon_face_choose, ivFacePhoto)
        }
        helper.setText(R.id.tv_name, item.name)
            .setText(R.id.participate_time, "")
    }
}
