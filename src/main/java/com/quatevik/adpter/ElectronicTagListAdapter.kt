/*
 * Binds BluetoothLEDevice entries into electronic tag rows that show address, device type, signal
 * strength and power level.
 */
package com.quatevik.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prileren.BluetoothleController.BluetoothLEDevice
import com.quatevik.R

class ElectronicTagListAdapter : BaseQuickAdapter<BluetoothLEDevice, BaseViewHolder>(R.layout.item_electronic_tag_layout) {

    override fun convert(helper: BaseViewHolder, item: BluetoothLEDevice) {
        // Units are added as plain text, so an rssi of -60 shows as "-60dBm", and the power level
        // gets a "V" suffix the same way.
        helper.setText(R.id.tvAddress, item.address)
            .setText(R.id.tvDeviceType, item.deviceType.toString())
            .setText(R.id.tvType, item.rssi.toString() + "dBm")
            .setText(R.id.tvElectricity, item.powerLevel.toString() + "V")
    }
}
