package com.quatevik.ui.personwork.jobguide

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R
import com.quatevik.ui.personwork.bean.CommonCard

class GuideCardItemAdapter(private val isShowTime: Boolean) :
        BaseQuickAdapter<CommonCard, BaseViewHolder>(R.layout.item_guidecard, null) {

    override fun convert(helper: BaseViewHolder, item: CommonCard) {
        // The time view is hidden when isShowTime is true, so the flag works as the reverse of its
        // name.
        helper.setGone(R.id.tvRight, isShowTime)
        helper.setText(R.id.tvTipTitle, item.name)
        // With a null signDate the time view is cleared, so a recycled holder shows no previous text.
        helper.setText(R.id.tvRight, item.signDate ?: "")
    }
}
