/*
 * Binds each contact card row: a team's text fields, its attachment and member lists in nested
 * RecyclerViews, and its call actions. The contactType field, set through setType, picks the
 * layout when convert runs. "outer" shows an emergency-event line and always shows the detail
 * section; any other value shows a phone row that toggles that section. Each call, from the header
 * phone icon or a member's call button, goes through callPhone, which asks for the phone
 * permission before opening the dialer.
 */
package com.quatevik.ui.personwork.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.DebouncedClickListener
import com.library.utils.ToastUtils
import com.library.utils.ViewUtil
import com.quatevik.R
import com.quatevik.ui.personwork.bean.ContactCardListBean
import com.quatevik.utils.AnimationUtil
import com.quatevik.widget.MyItemView
import com.tbruyelle.rxpermissions2.RxPermissions

class ContactCardListAdapter : BaseQuickAdapter<ContactCardListBean.ContactCardBean, BaseViewHolder>(R.layout.item_contact_card) {

    /**
     * Only the exact value "outer" changes how convert lays out a row; the default "inner" and
     * every other value take the expandable path.
     */
    private var contactType: String = "inner"

    /**
     * The context must be a FragmentActivity for the permission request's cast. If the permission
     * is granted, the dialer opens with a tel: URI holding phoneNum; if not, a toast asks the user
     * to allow dialing and try again.
     */
    fun callPhone(phoneNum: String) {
        if (context != null) {
            RxPermissions(context as FragmentActivity).request("android.permission.CALL_PHONE")
                .subscribe {
                    if (it) {
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse("tel:$phoneNum")
                        intent.data = data
                        context.startActivity(intent)
                    } else {
                        ToastUtils.show2("请允许拨号权限后再试")
                    }
                }
        }
    }

    /**
     * Only stores the value, so rows that are already bound keep their layout until they are bound
     * again.
     */
    fun setType(type: String) {
        contactType = type
    }

    override fun convert(holder: BaseViewHolder, item: ContactCardListBean.ContactCardBean) {
        val layoutPhone = holder.getView<LinearLayout>(R.id.layout_phone)
        val layoutItem = holder.getView<LinearLayout>(R.id.layout_item)
        val lvImagesContainerContacts =
            holder.getView<LinearLayout>(R.id.lv_images_container_contacts)
        val imPhone = holder.getView<ImageView>(R.id.im_phone)
        val imSwitch = holder.getView<ImageView>(R.id.im_switch)
        val tvPhone = holder.getView<TextView>(R.id.tv_phone)
        val tvSwitch = holder.getView<TextView>(R.id.tv_switch)
        val tvTeamName = holder.getView<MyItemView>(R.id.tv_team_name)
        val tvGrade = holder.getView<MyItemView>(R.id.tv_grade)
        val tvDept = holder.getView<MyItemView>(R.id.tv_dept)
        val tvLeaderName = holder.getView<MyItemView>(R.id.tv_leader_name)
        val tvInChargeOf = holder.getView<MyItemView>(R.id.tv_in_charge_of)
        val tvEmergencyEvent = holder.getView<MyItemView>(R.id.tv_emergency_event)
        val tvTeamDesc = holder.getView<TextView>(R.id.tv_team_desc)
        val tvCallLeader = holder.getView<TextView>(R.id.tv_call_leader)
        val tvNotCallLeader = holder.getView<TextView>(R.id.tv_not_call_leader)
        val recyclerViewWork = holder.getView<RecyclerView>(R.id.recyclerViewWork)
        val recyclerViewMember = holder.getView<RecyclerView>(R.id.recyclerViewMember)
        val layoutImages = holder.getView<LinearLayout>(R.id.layout_images)
        // Null fields are shown as empty text, so a recycled holder keeps no text from an
        // earlier item.
        tvTeamName.setRightText(item.teamName ?: "")
        tvGrade.setRightText(item.teamLevel ?: "")
        tvDept.setRightText(item.teamLeaderDeptName ?: "")
        tvLeaderName.setRightText(item.teamLeaderName ?: "")
        tvInChargeOf.setRightText(item.emergencyDuty ?: "")
        tvPhone.text = item.teamLeaderMobile ?: ""
        tvTeamDesc.text = item.teamDesc
        ViewUtil.autoSetTextHeight(tvTeamDesc)
        // When isAble is null this block is skipped, so both call labels keep the visibility they
        // had from the holder's previous bind.
        item.isAble?.apply {
            if (this == 1) {
                tvCallLeader.visibility = View.VISIBLE
                tvNotCallLeader.visibility = View.GONE
            } else {
                tvCallLeader.visibility = View.GONE
                tvNotCallLeader.visibility = View.VISIBLE
            }
        }
        //团队附件
        if ((item.uploadData?.size?:0) > 0) {
            layoutImages.visibility = View.VISIBLE
            // A new adapter is created on every bind, so a recycled holder's attachment items are
            // replaced, not merged.
            val adapter = SelectOperationAdapter()
            recyclerViewWork.adapter = adapter
            adapter.setList(item.uploadData)
        } else {
            layoutImages.visibility = View.GONE
        }
        //团队成员
        if ((item.teamMember?.size?:0) > 0) {
            lvImagesContainerContacts.visibility = View.VISIBLE
            val adapter = ContactsMemberAdapter()
            recyclerViewMember.adapter = adapter
            adapter.setList(item.teamMember)
            // The position is looked up in this item's teamMember list, the same list handed to
            // the member adapter; a null mobile gives an empty number.
            adapter.setOnItemChildClickListener { adapter, view, position ->
                val phone = item.teamMember?.get(position)?.mobile ?: ""
                callPhone(phone)
            }
        } else {
            lvImagesContainerContacts.visibility = View.GONE
        }
        imPhone.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                // The number is read from tvPhone when the icon is tapped, so it is the leader
                // mobile set above; a blank value places no call.
                val phone = tvPhone.text.trim().toString()
                if (phone.isNotEmpty()) {
                    callPhone(phone)
                }
            }
        })
        // The outer layout hides the phone/toggle row, so the detail section is always shown and
        // cannot be toggled; the member list is hidden here even when teamMember has entries,
        // overriding the earlier branch.
        if (contactType == "outer") {
            layoutPhone.visibility = View.GONE
            tvEmergencyEvent.visibility = View.VISIBLE
            item.emergencyEven?.apply {
                tvEmergencyEvent.setRightText(this)
            }
            layoutItem.visibility = View.VISIBLE
            lvImagesContainerContacts.visibility = View.GONE
            tvDept.visibility = View.GONE
        } else {
            // The item's isExpand decides the state, not the holder, so a row that scrolls away
            // and back reopens as the user left it; the arrow icon gets the matching rotation.
            if (item.isExpand) {
                layoutItem.visibility = View.VISIBLE
                item.isExpand = true
                tvSwitch.text = "收起"
                AnimationUtil.rotate0to180(imSwitch)
            } else {
                item.isExpand = false
                layoutItem.visibility = View.GONE
                tvSwitch.text = "展开"
                AnimationUtil.rotate180to360(imSwitch)
            }
            layoutPhone.setOnClickListener(object : DebouncedClickListener() {
                override fun click(v: View) {
                    // The current label (collapse or expand) is the toggle state. Each tap flips
                    // the label, the section's visibility, the icon and the item's isExpand
                    // together, so they stay in step.
                    if (tvSwitch.text.equals("收起")) {
                        item.isExpand = false
                        layoutItem.visibility = View.GONE
                        tvSwitch.text = "展开"
                        AnimationUtil.rotate180to360(imSwitch)
                    } else {
                        layoutItem.visibility = View.VISIBLE
                        item.isExpand = true
                        tvSwitch.text = "收起"
                        AnimationUtil.rotate0to180(imSwitch)
                    }
                }
            })
        }
    }

}
