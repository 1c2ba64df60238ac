/*
 * Binds the second-level rows, MyNewsSettingItem.ChildBean nodes, of the message-setting list. It
 * follows the same rules as the root rows: a switch when the row has no children, an expand arrow
 * when it has. convert restores the switch state and refuses touches on items that are not
 * enabled. After the 300 ms window, a user change updates isActStatus and posts a PushSetEvent
 * carrying the checked state, adapter position, msgCode and msgName. onClick toggles expansion in
 * the adapter and then updates the arrow image.
 */
package com.quatevik.ui.personwork.bean.provider

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.library.utils.ToastUtils
import com.elvavik.safetrain.widget.WrapSwitchButton
import com.quatevik.R
import com.quatevik.event.PushSetEvent
import com.quatevik.ui.personwork.bean.MyNewsSettingItem
import com.suke.widget.SwitchButton

/**
 * 第二级的节点
 */
class NewsSettingSecondNodeProvider() : BaseNodeProvider() {
    /**
     * View type 1 must match what the adapter reports for ChildBean nodes; a mismatch sends them
     * to a provider whose cast fails.
     */
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_list_news_setting_second

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        var item = data as MyNewsSettingItem.ChildBean
        helper.setText(R.id.news_name,item.msgName)
        var sbSwitch =helper.getView<SwitchButton>(R.id.sb_news_setting)
        // The saved state is applied before the listener is attached, so binding does not count as
        // a user change.
        val wrapSwitch = WrapSwitchButton(context,sbSwitch)
        wrapSwitch.setCheckedSilently(item.isActStatus)
        // A ChildBean with at least one child acts only as a group header: its switch is GONE and
        // the arrow is shown.
        if(item.child==null||item.child!!.size==0){
            sbSwitch.visibility = View.VISIBLE
        }else{
            sbSwitch.visibility = View.GONE
        }
        // A true return swallows the touch for items that are not enabled, so the switch never
        // moves and only the toast appears.
        sbSwitch.setOnTouchListener { v, event ->
            if(!item.isEnabled){
                ToastUtils.show2("该消息类型不支持关闭")
                true
            } else {
                false
            }
        }
        // Ignores check changes fired within 300 ms of binding
        var startTime = System.currentTimeMillis();
        // A change 250 ms after binding is ignored; one 301 ms after is logged, stored and posted.
        wrapSwitch.setOnCheckedChangeListener { view, isChecked ->
            var endTime = System.currentTimeMillis();
            if (endTime-startTime>300){
                LogUtil.log("BaseNode","NewsSettingSecondNodeProvider==isChecked=="+isChecked+"==position=="+helper.adapterPosition+"==msgCode=="+item.msgCode+"==msgName=="+item.msgName)
                // Writing back to the node keeps the state correct when this row is recycled and
                // bound again.
                item.isActStatus = isChecked
                var newsSettingEvent = PushSetEvent()
                newsSettingEvent.isChecked = isChecked
                newsSettingEvent.position = helper.adapterPosition
                newsSettingEvent.msgCode =item.msgCode
                newsSettingEvent.msgName = item.msgName
                EventBusUtils.post(newsSettingEvent)
            }
        }
        // Recycled views keep the previous row's image, so the arrow is reset from isExpanded on
        // every bind.
        item?.apply {
            val openImage = helper.getView<ImageView>(R.id.iv_setting_check)
            if (isExpanded) {
                openImage.setImageResource(R.mipmap.ic_news_setting_expend)
            } else {
                openImage.setImageResource(R.mipmap.ic_news_setting_unexpend)
            }
            if(item.child!=null&&item.child!!.isNotEmpty()){
                openImage.visibility = View.VISIBLE
            }else{
                openImage.visibility = View.INVISIBLE
            }
        }
    }
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onClick(helper, view, data, position)
        // The adapter flips isExpanded and shows or hides this node's children before the arrow is
        // redrawn.
        getAdapter()?.expandOrCollapse(position)
        var item = data as MyNewsSettingItem.ChildBean
        val openImage = helper.getView<ImageView>(R.id.iv_setting_check)
        if (item.isExpanded) {
            openImage.setImageResource(R.mipmap.ic_news_setting_expend)
        } else {
            openImage.setImageResource(R.mipmap.ic_news_setting_unexpend)
        }
    }
}
