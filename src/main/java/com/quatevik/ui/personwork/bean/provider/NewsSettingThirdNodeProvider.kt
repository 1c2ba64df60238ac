/*
 * Binds the leaf rows, ChildBeanX nodes, of the message-setting list; each shows a name and a
 * switch. convert restores isActStatus and blocks touches on items that are not enabled. After the
 * 300 ms window, a change updates the node and posts a PushSetEvent with the checked state,
 * position, msgCode and msgName. Clicks do not expand anything.
 */
package com.quatevik.ui.personwork.bean.provider

import android.view.View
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
 * 第三级的节点
 */
class NewsSettingThirdNodeProvider() : BaseNodeProvider() {
    /**
     * View type 2 pairs this provider with ChildBeanX nodes; the cast below depends on that
     * pairing.
     */
    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.item_list_news_setting_third

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        // These rows have no children, so the switch keeps the visibility set in its layout and no
        // arrow is handled.
        var item = data as MyNewsSettingItem.ChildBean.ChildBeanX
        helper.setText(R.id.news_name,item.msgName)
        var sbSwitch =helper.getView<SwitchButton>(R.id.sb_news_setting)
        val wrapSwitch = WrapSwitchButton(context,sbSwitch)
        wrapSwitch.setCheckedSilently(item.isActStatus)
        // Consuming the touch (true) stops a disabled item from toggling; false passes the touch
        // to the switch.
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
        // Changes within 300 ms of binding are dropped, e.g. one at 100 ms; one at 400 ms is
        // posted.
        wrapSwitch.setOnCheckedChangeListener { view, isChecked ->
            var endTime = System.currentTimeMillis();
            if (endTime-startTime>300){
                item.isActStatus = isChecked
                LogUtil.log("BaseNode","NewsSettingThirdNodeProvider==isChecked=="+isChecked+"==position=="+helper.adapterPosition+"==msgCode=="+item.msgCode+"==msgName=="+item.msgName)
                var newsSettingEvent = PushSetEvent()
                newsSettingEvent.isChecked = isChecked
                newsSettingEvent.position = helper.adapterPosition
                newsSettingEvent.msgCode =item.msgCode
                newsSettingEvent.msgName =item.msgName
                EventBusUtils.post(newsSettingEvent)
            }
        }
    }
    /**
     * Only the base handling runs, so clicking a leaf does not call expandOrCollapse.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onClick(helper, view, data, position)
    }
}
