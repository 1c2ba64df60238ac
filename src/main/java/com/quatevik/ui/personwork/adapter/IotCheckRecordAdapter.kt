/*
 * Binds inspection records, showing the test date, the testing institution and a pass or fail
 * label.
 */
package com.quatevik.ui.personwork.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.FacilityTaskResult

class IotCheckRecordAdapter : BaseQuickAdapter<FacilityTaskResult, BaseViewHolder>(R.layout.item_facility_record) {
    override fun convert(helper: BaseViewHolder, item: FacilityTaskResult) {
        helper.setText(R.id.tv_test_time, item.testingDate)
            ?.setText(R.id.tv_provider, item.testingInstitution)
            ?.setText(R.id.tv_check_state, if (item.status == 1) "通过" else "不通过")
    }
}
