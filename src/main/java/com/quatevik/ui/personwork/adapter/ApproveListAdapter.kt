/*
 * Shows approval items for either safety training plans (type 1) or emergency drill plans (type
 * 2). The title, plan name, status field and icon are all picked by type. The pending or approved
 * badge also depends on tabType, so setApproveType should be called before binding.
 */
package com.quatevik.ui.personwork.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.SafeTrainApproveListBean

class ApproveListAdapter :
    BaseQuickAdapter<SafeTrainApproveListBean.ApproveItem, BaseViewHolder>(R.layout.item_approve) {

    var type = 1 //1.安全培训计划 2应急演练计划
    fun setApproveType(approveType: Int,status:Int){
        type=approveType
        this.tabType = status
    }
    /**
     * While tabType is 2, items with status 3 or below are shown as pending. With any other
     * tabType, every item shows as approved.
     */
    var tabType = 2

    override fun convert(helper: BaseViewHolder, item: SafeTrainApproveListBean.ApproveItem) {
        helper.setText(R.id.tv_title,if (type==1) "安全培训计划" else "应急演练计划")
            ?.setText(R.id.tv_plan_name,if (type==1) item.trainingName else item.drillPlanName)

        val imgIcon=helper.getView<ImageView>(R.id.img_icon)
        val tvState=helper.getView<TextView>(R.id.tv_state)
        // Training items read status and drill items read state, and a null value counts as 1,
        // which is pending.
        val status=if (type==1) item.status ?: 1 else item.state ?: 1
        // For example, status 3 shows 待批准 in gray, status 1 or 2 shows 待审核, and status 4 shows 已审批
        // in green.
        if (status<=3 && tabType ==2)
        {
            tvState.setText(if (status==3) "待批准" else "待审核")
            tvState.setTextColor(context.resources.getColor(R.color.common_gray,null))
            tvState.setBackgroundResource(R.drawable.tv_state_gray_selector)
        }else{
            tvState.setText("已审批")
            tvState.setTextColor(context.resources.getColor(R.color.result_background_color,null))
            tvState.setBackgroundResource(R.drawable.tv_state_green_selector)
        }

        // For a type other than 1 or 2, the icon is left as the recycled view had it.
        when(type){
            1 ->{
                imgIcon.setImageResource(R.mipmap.ic_paperless_officeplan)
            }
            2 ->{
                imgIcon.setImageResource(R.mipmap.ic_check_detail)
            }
        }


    }
}
