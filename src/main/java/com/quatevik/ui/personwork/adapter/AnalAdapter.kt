/*
 * Shows sampling records with time, location and a result whose text and colour depend on the
 * ticket type set through setTicketType.
 */
package com.quatevik.ui.personwork.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.DateUtil
import com.quatevik.R
import com.quatevik.ui.personwork.bean.Anal

class AnalAdapter :BaseQuickAdapter<Anal,BaseViewHolder>(
    R.layout.item_jcjl){

    /**
     * Defaults to 5, so the oxygen and ppm result and the hidden location apply until the type is
     * changed.
     */
    private var tickType = 5
    fun setTicketType(type: Int){
        tickType = type
    }

    override fun convert(helper: BaseViewHolder, item: Anal) {
       // 类型5且特殊气体名称为空时，结果显示为氧含量与ppm的拼接
        var conclusion = item.conclusion
        if (item.typicalGasName.isNullOrEmpty() && tickType == 5)
            // For example, oxygenContent 20.9 and ppm 0 give "20.9;0", which equals neither result
            // word and keeps the default text colour.
            conclusion = "${item.oxygenContent};${item.ppm}"
        helper.setText(R.id.tv_time, DateUtil.formatTime(item.samplingTime))
            .setText(R.id.tv_location, item.samplingSite)
            .setText(R.id.tv_result, conclusion)

        var colorId = context.resources.getColor(R.color.common_text_color,null)
        if ("合格" == conclusion)
            colorId = context.resources.getColor(R.color.result_background_color,null)
        else if ("不合格" == item.conclusion)
            colorId = context.resources.getColor(R.color.risk_color,null)
        helper.setTextColor(R.id.tv_result, colorId)

        // 类型5时不展示采样地点
        if (tickType == 5){
            helper.setGone(R.id.tv_location,true)
        }

    }
}
