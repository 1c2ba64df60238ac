/*
 * Binds approval entries into item_approve rows and styles each row by the list kind passed at
 * construction; only the kind "approving" shows the rlTop block and colours the title with the
 * secondary colour.
 */
package com.quatevik.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.ResUtil
import com.quatevik.R
import com.quatevik.bean.ApproveBean

class ApproveAdapter(type: String) : BaseQuickAdapter<ApproveBean, BaseViewHolder>(R.layout.item_approve) {
    /**
     * Property initializers run before the init block, so the constructor's type replaces this
     * default before any row is bound.
     */
    private var mType = "approving"
    override fun convert(helper: BaseViewHolder, item: ApproveBean) {
        helper.setVisible(R.id.rlTop, mType == "approving")
        helper.setTextColor(R.id.tvTitle, ResUtil.getColor(if (mType == "approving") R.color.secondary else R.color.fontColorGray))
        helper.setText(R.id.tvTitle, item.title)?.setText(R.id.tvDesc, item.desc)
    }

    init {
        mType = type
    }
}
