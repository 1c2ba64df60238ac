/*
 * Binds each staff member's overdue count into a numbered row.
 */
package com.quatevik.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.bean.UserOverdueData

class StaffOverdueListAdapter : BaseQuickAdapter<UserOverdueData, BaseViewHolder>(R.layout.item_staff_overdue_layout) {

    override fun convert(holder: BaseViewHolder, item: UserOverdueData) {
        // The rank is the adapter position plus one, so the first row reads "1". A missing name or
        // department shows "--", and a missing count shows "0".
        holder.setText(R.id.tvSort,"${holder.getAdapterPosition() + 1}")
            .setText(R.id.tvName, item?.ownerName ?: "--")
            .setText(R.id.tvDepartment, item?.departmentName ?: "--")
            .setText(R.id.tvCount, item?.overdueNum ?: "0")
    }
}
