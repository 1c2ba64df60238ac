/*
 * Binds each IotListBean into the shared task item row for an IoT device list: a fixed device
 * icon, the device name, a type line chosen by bindStatus, and one of three tag views chosen by
 * healthStatus. The notification count and time views of the shared layout are hidden for every
 * row.
 */
package com.quatevik.ui.personwork.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.ImageLoader
import com.quatevik.R
import com.quatevik.ui.personwork.bean.IotListBean

class IotDeviceAdapter : BaseQuickAdapter<IotListBean, BaseViewHolder>(R.layout.system_task_item_layout) {

    override fun convert(helper: BaseViewHolder, item: IotListBean) {


        // The icon is always R.mipmap.no_device_icon; no address from the item is passed to the
        // loader.
        ImageLoader.loadRoundedImage(
            this.context,
            "",
            R.mipmap.no_device_icon,
            helper.getView<ImageView>(R.id.rivTask),
            0,
           )


        // The chain sets the name and hides tvNotificationCount and tvTime, so this layout shows
        // neither for a device.
        helper.setText(R.id.tvTaskName, item.name)
            .setVisible(R.id.tvNotificationCount, false)
            .setGone(R.id.tvTime, true)
            .setText(R.id.tvTaskType,if(item.bindStatus==1){
            "便携式"
            }else{
                "固定式："+item.limitedSpaceTitle
            }
        )




        // 按健康状态只显示对应的标签，缺省按 1 处理
        when(item.healthStatus ?: 1) {
            // Each of the three branches sets all three tags, showing one and hiding the other
            // two.
            1 -> {
                helper.setVisible(R.id.tvTag1, true)
                    .setGone(R.id.tvTag2, true)
                    .setGone(R.id.tvTag3, true)
            }

            2 -> {
                helper.setVisible(R.id.tvTag2, true)
                    .setGone(R.id.tvTag1, true)
                    .setGone(R.id.tvTag3, true)
            }

            3 -> {
                helper.setVisible(R.id.tvTag3, true)
                    .setGone(R.id.tvTag1, true)
                    .setGone(R.id.tvTag2, true)

            }
        }

    }
}
