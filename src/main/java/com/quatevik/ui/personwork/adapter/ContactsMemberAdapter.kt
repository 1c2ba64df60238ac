/*
 * Lists team members by name and mobile, registering the call icon as a child-click view so that a
 * parent adapter's child-click listener receives taps on it.
 */
package com.quatevik.ui.personwork.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.ContactCardListBean

class ContactsMemberAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_contact_member) {

    init {
        addChildClickViewIds(R.id.iv_member_call)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items of any other type are left unbound.
        if (item is ContactCardListBean.ContactCardBean.TeamMember) {
            val member = item
            holder
                .setText(R.id.tv_member_mobile, member.mobile)
                .setText(R.id.tv_name, member.realName)
        }
    }

}
