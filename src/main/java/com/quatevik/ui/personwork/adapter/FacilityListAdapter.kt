/*
 * Binds facility rows with the name and a prefixed code, always hides the selection icon, and
 * shows a special-equipment badge only for special facilities while type is 1.
 */
package com.quatevik.ui.personwork.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.FacilityListBean

class FacilityListAdapter : BaseQuickAdapter<FacilityListBean.FacilityItem, BaseViewHolder>(R.layout.item_facility) {
    /**
     * Both setType and setDeviceType write this field; any value other than 1 hides the badge for
     * every row bound afterwards.
     */
    private var type: Int = 1

    fun getType(): Int = type

    fun setType(type: Int) {
        this.type = type
    }

    override fun convert(helper: BaseViewHolder, item: FacilityListBean.FacilityItem) {
        helper.setText(R.id.tv_facility_name, item.name)?.setText(R.id.tv_facility_number, "编号：${item.facilityCode}")
            ?.setGone(R.id.iv_select, true)
        val tvDeviceType = helper.getView<TextView>(R.id.tv_deviceType)
        // The badge text is fixed; only its visibility, colour and background depend on the item.
        tvDeviceType.text = "特种设备"
        if (item.special && type == 1) {
            tvDeviceType.visibility = View.VISIBLE
            tvDeviceType.setTextColor(context.resources.getColor(R.color.boss_btn_blue, null))
            tvDeviceType.setBackgroundResource(R.mipmap.icon_basic_device)
        } else {
            tvDeviceType.visibility = View.GONE
        }
    }

    fun setDeviceType(type: Int) {
        this.type = type
    }
}
