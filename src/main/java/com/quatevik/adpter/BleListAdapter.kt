/*
 * Binds scanned BLE devices into rows. Each row's colour, icon and button layout depend on whether
 * BleManager reports that device as connected. Taps on the connect, disconnect and select views go
 * to the adapter's child click listener.
 */
package com.quatevik.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.clj.fastble.data.BleDevice
import com.library.utils.LogUtil
import com.quatevik.R
import com.clj.fastble.BleManager

class BleListAdapter : BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.item_ble_device_layout) {

    /**
     * Registers the three row views whose taps reach the child click listener instead of counting
     * as a row click.
     */
    init {
        addChildClickViewIds(R.id.tvConnect)
        addChildClickViewIds(R.id.tvDisConnect)
        addChildClickViewIds(R.id.tvSelect)
    }

    override fun convert(helper: BaseViewHolder, item: BleDevice) {
        if (null != item) {
            // Connection state is read only when the row binds, so a row changes only after it is
            // rebound.
            val isConnected = BleManager.getInstance().isConnected(item)
            LogUtil.log("convert===isConnected===$isConnected")
            val textColor = if (isConnected) R.color.colorPrimary else R.color.common_text
            helper.setText(R.id.tvDeviceName, item.name)
                .setTextColorRes(R.id.tvDeviceName, textColor)
                .setText(R.id.tvMac, item.mac)
                .setTextColorRes(R.id.tvMac, textColor)
                .setText(R.id.tvRssi, item.rssi.toString())
                .setTextColorRes(R.id.tvRssi, textColor)
            helper.setImageResource(R.id.ivIcon, if (isConnected) R.mipmap.bluetooth_lianjie else R.mipmap.bluetooth_wenhao)
            // A connected row hides the disconnected layout and shows the connected one, and an
            // unconnected row does the reverse.
            helper.setGone(R.id.layoutDisconnected, isConnected)
            helper.setGone(R.id.layoutConnected, !isConnected)
        }
    }
}
