/*
 * Binds a user's check records, with each row showing a creation time and a status indicator.
 */
package com.quatevik.ui.personwork.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.UserInfoCheckRecordBean
import com.quatevik.utils.ViewUtil

class UserCheckRecordAdapter : BaseQuickAdapter<UserInfoCheckRecordBean.Item, BaseViewHolder>(R.layout.item_user_check_record) {
    override fun convert(holder: BaseViewHolder, item: UserInfoCheckRecordBean.Item) {
        val state = item.procStatus
        val tvIcon = holder.getView<TextView>(R.id.btn_icon)
        // How procStatus maps to the indicator's look is left entirely to
        // ViewUtil.setViewByStatus, which is given the adapter's context.
        ViewUtil.setViewByStatus(context, state, tvIcon)
        holder.setText(R.id.tv_created_time, item.createTime)
    }
}
