/*
 * Fills a warning record row with its creation time, space name, alarm content and how long the
 * alarm lasted, from createTime to updateTime.
 */
package com.quatevik.ui.personwork.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.DateUtil
import com.quatevik.R
import com.quatevik.ui.personwork.bean.IotWarningRecordBean

class IotWarnningRecordAdapter : BaseQuickAdapter<IotWarningRecordBean, BaseViewHolder>(R.layout.iot_warning_record_layout) {

    override fun convert(helper: BaseViewHolder, item: IotWarningRecordBean) {

        // Both strings are parsed with the same pattern and subtracted; for example, 10:00:00 and
        // 10:05:30 on the same day give 330000 ms, which formatDuration turns into text.
        val time = DateUtil.toMillis(item.updateTime,"yyyy-MM-dd HH:mm:ss") - DateUtil.toMillis(item.createTime, "yyyy-MM-dd HH:mm:ss")

        helper.setText(R.id.tvDate, item.createTime)
            ?.setText(R.id.tvSpaceName, item.limitSpaceTitle)?.setText(R.id.tvContent, item.alarmContent)
            ?.setText(R.id.tvTime, DateUtil.formatDuration(time))

    }
}
