/*
 * Binds BLE devices into a second row layout that shows only each device's name, with no
 * connection state or click targets.
 */
package com.quatevik.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.clj.fastble.data.BleDevice
import com.quatevik.R

class BleListAdapter2 : BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.item_ble_device_layout2) {

    override fun convert(helper: BaseViewHolder, item: BleDevice) {
        helper.setText(R.id.tvDeviceName, item.name)
    }
}
